/*
 * Maps reward-video interaction and playback events from the ad SDK onto RewardVodAdLoader
 * callbacks. Click, close, show, reward and play end each trigger exactly one loader call, and
 * play errors are reported separately from show errors.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.api.rewardvideo.HXRewardVideoAdInteractionListener;

class RewardVodInteractionListener implements HXRewardVideoAdInteractionListener {
    final RewardVodAdLoader loader;

    RewardVodInteractionListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClick() {
        loader.callClick();
    }

    @Override
    public void onAdClose() {
        loader.callClose();
    }

    @Override
    public void onAdShow() {
        loader.callExpose();
    }

    @Override
    public void onAdShowError(AdError adError) {
        // A show error that arrives without an error object triggers no loader call.
        if (adError != null) {
            loader.callFailed(adError.getCode(), adError.getMsg());
        }
    }

    @Override
    public void onUserRewarded() {
        loader.callReward();
    }

    @Override
    public void onVideoAdPlayEnd() {
        loader.callVideoComplete();
    }

    @Override
    public void onVideoAdPlayError(AdError adError) {
        if (adError != null) {
            // Playback errors go to callVideoError, not callFailed, and fall back to code -1 when
            // no error object is given.
            loader.callVideoError(adError.getCode(), adError.getMsg());
        } else {
            loader.callVideoError(-1, "reward video play error");
        }
    }

    @Override
    public void onVideoAdPlayStart() {

    }
}
