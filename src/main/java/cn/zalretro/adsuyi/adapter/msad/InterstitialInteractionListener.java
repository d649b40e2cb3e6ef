/*
 * Relays the interstitial's exposure, click and close events from the Meishu SDK to the matching
 * callbacks on its InterstitialAdLoader.
 */
package cn.zalretro.adsuyi.adapter.msad;

import com.meishu.sdk.core.loader.InteractionListener;

class InterstitialInteractionListener implements InteractionListener {

    final InterstitialAdLoader loader;

    InterstitialInteractionListener(InterstitialAdLoader loader){
        this.loader = loader;
    }
    @Override
    public void onAdExposure() {
        loader.callExpose();
    }

    @Override
    public void onAdClicked() {
        loader.callClick();
    }

    @Override
    public void onAdClosed() {
        loader.callClose();
    }
}
