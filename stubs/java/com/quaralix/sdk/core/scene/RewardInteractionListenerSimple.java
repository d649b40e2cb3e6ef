// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core.scene;

import android.os.Bundle;

import com.quaralix.sdk.core.scene.base.BaseInteractionListener;

public class RewardInteractionListenerSimple extends BaseInteractionListener {
    /** The reward condition was met (the video was watched to the end). */
    public void onRewardVerify(boolean verified, Bundle extra) {
    }
}
