// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core.scene;

import com.quaralix.sdk.core.scene.base.BaseInteractionListener;

public class SplashInteractionListenerSimple extends BaseInteractionListener {
    /** The splash's show time ran out without a skip. */
    public void onTimeOver() {
    }
}
