// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.rewardvideo;

import com.welbetia.sdk.api.AdError;

public interface HXRewardVideoAdInteractionListener {
    void onAdClick();

    void onAdClose();

    void onAdShow();

    void onAdShowError(AdError error);

    void onUserRewarded();

    void onVideoAdPlayEnd();

    void onVideoAdPlayError(AdError error);

    void onVideoAdPlayStart();
}
