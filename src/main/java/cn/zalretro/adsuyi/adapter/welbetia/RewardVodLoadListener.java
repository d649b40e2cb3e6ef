/*
 * Relays the ad SDK's reward-video load outcome to a RewardVodAdLoader. Both outcomes are logged:
 * failures carry the SDK's code and message, and success carries the ad's eCPM.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.api.rewardvideo.HXRewardVideoAd;
import com.welbetia.sdk.api.rewardvideo.HXRewardVideoAdListener;

class RewardVodLoadListener implements HXRewardVideoAdListener {
    final RewardVodAdLoader loader;

    RewardVodLoadListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoadError(AdError adError) {
        if (adError != null) {
            // The log line includes code and message; the null-error branch below does not log.
            ADSuyiLogUtil.d("HxSdk HXRewardVideoAd onAdLoadError " + adError.getCode() + ":" + adError.getMsg());
            loader.callFailed(adError.getCode(), adError.getMsg());
        } else {
            loader.callFailed(-1, "reward video load error");
        }
    }

    @Override
    public void onAdLoadSuccess(HXRewardVideoAd splashAd) {
        ADSuyiLogUtil.d("HxSdk HXRewardVideoAd onAdLoadSuccess");

        // The eCPM is passed in cents; a null ad reports 0 instead of failing.
        loader.callSuccess(splashAd != null ? splashAd.getECPMInCent() : 0);
    }
}
