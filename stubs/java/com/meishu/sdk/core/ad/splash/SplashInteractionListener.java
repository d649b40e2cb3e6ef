// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.splash;

public interface SplashInteractionListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClosed();

    void onSkip();

    /** Milliseconds left of the countdown. */
    void onTick(long millisLeft);

    void onTimeOver();
}
