/*
 * Relays Noah rewarded-video callbacks to a RewardVodAdLoader. A loaded ad is stored on the loader
 * and given this listener so its later events return here, and success carries the rounded price.
 * Shown maps to expose, video end to video complete and rewarded to reward, while click, close and
 * errors map to their matching loader calls.
 */
package ad.noah.bridge;

import app.ad.noah.bidding.BiddingNotifier;

import cn.zalretro.adsuyi.adapter.noah.RewardVodAdLoader;

import com.elravo.api.AdError;
import com.elravo.api.RewardedVideoAd;

public class RewardVodAdListener implements RewardedVideoAd.AdListener {

    public final RewardVodAdLoader loader;

    public RewardVodAdListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(RewardedVideoAd rewardedVideoAd) {
        RewardVodAdLoader.setRewardedVideoAd(loader, rewardedVideoAd);
        if (RewardVodAdLoader.getRewardedVideoAd(loader) == null) {
            loader.callFailed(-1, "mRewardAd is null");
            return;
        }
        // Without this registration, reward and close events from the ad would not reach the
        // loader.
        RewardVodAdLoader.getRewardedVideoAd(loader).setAdListener(this);
        loader.callSuccess(BiddingNotifier.roundPrice(RewardVodAdLoader.getRewardedVideoAd(loader).getPrice()));
    }

    @Override
    public void onAdShown(RewardedVideoAd rewardedVideoAd) {
        loader.callExpose();
    }

    /**
     * Video start is ignored, and completion is reported from onVideoEnd.
     */
    @Override
    public void onVideoStart(RewardedVideoAd rewardedVideoAd) {
    }

    @Override
    public void onVideoEnd(RewardedVideoAd rewardedVideoAd) {
        loader.callVideoComplete();
    }

    @Override
    public void onRewarded(RewardedVideoAd rewardedVideoAd) {
        loader.callReward();
    }

    @Override
    public void onAdClicked(RewardedVideoAd rewardedVideoAd) {
        loader.callClick();
    }

    @Override
    public void onAdClosed(RewardedVideoAd rewardedVideoAd) {
        loader.callClose();
    }

    @Override
    public void onAdError(AdError adError) {
        // A missing AdError gives code -1 and a fixed message.
        loader.callFailed(adError != null ? adError.getErrorCode() : -1, adError != null ? adError.getErrorMessage() : "reward load error");
    }

}
