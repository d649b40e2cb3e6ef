// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core.scene.base;

/** Events of a shown ad; every one does nothing unless overridden. */
public class BaseInteractionListener {
    public void onAdShowed() {
    }

    public void onAdShowFail(int code, String message) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onVideoStart() {
    }

    public void onVideoComplete() {
    }

    public void onVideoError(int code, String message) {
    }

    public void onVideoSkipped() {
    }
}
