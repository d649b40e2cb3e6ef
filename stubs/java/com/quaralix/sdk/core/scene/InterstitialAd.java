// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core.scene;

import android.app.Activity;

import com.quaralix.sdk.core.scene.base.BaseAd;

public interface InterstitialAd extends BaseAd {
    void setInteractionListener(InterstitialInteractionListenerSimple listener);

    void show(Activity activity);
}
