/*
 * Maps an interstitial's show, click and close callbacks to the loader's expose, click and close
 * events. A show error becomes callFailed with the SDK's code and message, while a null show error
 * is dropped without any report.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.api.interstitial.HXInterstitialAdInteractionListener;

class InterstitialInteractionListener implements HXInterstitialAdInteractionListener {

    final InterstitialAdLoader loader;

    InterstitialInteractionListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        loader.callExpose();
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
    public void onAdShowError(AdError adError) {
        if (adError != null) {
            loader.callFailed(adError.getCode(), adError.getMsg());
        }
    }

}
