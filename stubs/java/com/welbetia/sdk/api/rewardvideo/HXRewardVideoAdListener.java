// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.rewardvideo;

import com.welbetia.sdk.api.AdError;

public interface HXRewardVideoAdListener {
    void onAdLoadError(AdError error);

    void onAdLoadSuccess(HXRewardVideoAd ad);
}
