// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api;

/** What the splash, interstitial and reward video interaction listeners share. */
public interface HXAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdShowError(AdError error);
}
