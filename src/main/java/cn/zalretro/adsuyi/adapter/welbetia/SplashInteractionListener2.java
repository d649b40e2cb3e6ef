/*
 * Maps splash-ad interaction events from the ad SDK onto SplashAdLoader callbacks, one loader call
 * per event, including skip.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.api.splash.HXSplashAdInteractionListener;

class SplashInteractionListener2 implements HXSplashAdInteractionListener{
    final SplashAdLoader loader;

    SplashInteractionListener2(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClick() {
        loader.callClick();
    }

    @Override
    public void onAdClose() {
        loader.callClose();
    }

    @Override
    public void onAdShow() {
        loader.callExpose();
    }

    @Override
    public void onAdShowError(AdError adError) {
        // A show error without an error object is not forwarded to the loader.
        if (adError != null) {
            loader.callFailed(adError.getCode(), adError.getMsg());
        }
    }

    @Override
    public void onAdSkip() {
        loader.callSkip();
    }
}
