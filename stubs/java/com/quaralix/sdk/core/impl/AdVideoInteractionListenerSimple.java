// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core.impl;

/** Video events of an ad's player; every one does nothing unless overridden. */
public class AdVideoInteractionListenerSimple {
    public void onVideoStart() {
    }

    public void onVideoComplete() {
    }

    public void onVideoError(int code, String message) {
    }
}
