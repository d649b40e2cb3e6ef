// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), an ad service that cannot be had: a plain placeholder.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String message);

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();
}
