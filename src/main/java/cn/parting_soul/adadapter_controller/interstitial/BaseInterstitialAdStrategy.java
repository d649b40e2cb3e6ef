/*
 * Subclasses load and destroy one interstitial and report each stage through the callback they
 * read from getAdLoadResultCallback.
 */
package cn.parting_soul.adadapter_controller.interstitial;

import com.belrivel.adsdk.support.base.IEcokInterstitialAd;

/** Loads one interstitial and reports its progress to the callback. */
public abstract class BaseInterstitialAdStrategy {

    private OnAdLoadResultCallback adLoadResultCallback;

    public void setAdLoadResultCallback(OnAdLoadResultCallback callback) {
        this.adLoadResultCallback = callback;
    }

    /**
     * Returns null until setAdLoadResultCallback has been called; a subclass reporting before then
     * has no callback to reach.
     */
    protected OnAdLoadResultCallback getAdLoadResultCallback() {
        return adLoadResultCallback;
    }

    public abstract void loadAd();

    public abstract void destroy();

    public interface OnAdLoadResultCallback {
        void onAdReceive(IEcokInterstitialAd ad);

        void onAdReady(IEcokInterstitialAd ad);

        void onAdExpose(IEcokInterstitialAd ad);

        void onAdClick(IEcokInterstitialAd ad);

        void onAdClose(IEcokInterstitialAd ad);

        void onAdLoadFailed(String message);
    }
}
