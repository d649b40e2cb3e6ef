/*
 * Reports an interstitial load result to InterstitialAdLoader and logs both the success and the
 * error outcome.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.api.interstitial.HXInterstitialAd;
import com.welbetia.sdk.api.interstitial.HXInterstitialAdListener;

class InterstitialLoadListener2 implements HXInterstitialAdListener {

    final InterstitialAdLoader loader;

    InterstitialLoadListener2(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoadError(AdError adError) {
        if (adError != null) {
            ADSuyiLogUtil.d("HxSdk HXInterstitialAd onAdLoadError " + adError.getCode() + ":" + adError.getMsg());
            loader.callFailed(adError.getCode(), adError.getMsg());
        } else {
            // A null error is still reported as a failure, using code -1.
            loader.callFailed(-1, "interstitial load error");
        }
    }

    @Override
    public void onAdLoadSuccess(HXInterstitialAd hxInterstitialAd) {
        ADSuyiLogUtil.d("HxSdk HXInterstitialAd onAdLoadSuccess");
        // The bid value is the loaded ad's eCPM in cents, or 0 when the callback passes no ad.
        loader.callSuccess(hxInterstitialAd != null ? hxInterstitialAd.getECPMInCent() : 0);
    }

}
