// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.rewardvideo;

import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.api.HXAdInteractionListener;

public interface HXRewardVideoAdInteractionListener extends HXAdInteractionListener {
    void onUserRewarded();

    void onVideoAdPlayEnd();

    void onVideoAdPlayError(AdError error);

    void onVideoAdPlayStart();
}
