/*
 * Loads one ADSuyi interstitial for a fixed activity and position id and relays each SDK event to
 * the base class's load-result callback. loadAd releases any earlier ad before building a new one,
 * so at most one SDK ad object is held, and destroy does that release on its own. Each ready,
 * receive, expose, click and close event hands the caller a fresh wrapper whose render shows the
 * ad on the constructor's activity.
 */
package com.belrivel.adsdk.adsuyi;

import android.app.Activity;

import cn.belrivel.jiachangcai.ADSuyiADManager;
import cn.parting_soul.adadapter_controller.interstitial.BaseInterstitialAdStrategy;
import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;

import com.belrivel.adsdk.support.base.IEcokInterstitialAd;

/** An interstitial over ADSuyiInterstitialAd; rendering shows it on the loading activity. */
public class AdSuyiInterstitialAdStrategy extends BaseInterstitialAdStrategy {

    private final Activity activity;
    private final String posId;
    private ADSuyiInterstitialAd interstitialAd;

    public AdSuyiInterstitialAdStrategy(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    @Override
    public void loadAd() {
        // Releasing first means a second loadAd drops the earlier ad and its listener instead of
        // leaving it alive beside the new one.
        destroy();
        interstitialAd = new ADSuyiInterstitialAd(activity);
        // Limits the load to the platform named by ADSuyiADManager.ADPlatform.
        interstitialAd.setOnlySupportPlatform(ADSuyiADManager.ADPlatform);
        interstitialAd.setListener(new ADSuyiInterstitialAdListener() {
            @Override
            public void onAdReady(ADSuyiInterstitialAdInfo adInfo) {
                // The result callback is optional and is checked on every event; with none set,
                // the event is dropped.
                if (getAdLoadResultCallback() != null) {
                    getAdLoadResultCallback().onAdReady(wrap(adInfo));
                }
            }

            @Override
            public void onAdReceive(ADSuyiInterstitialAdInfo adInfo) {
                if (getAdLoadResultCallback() != null) {
                    getAdLoadResultCallback().onAdReceive(wrap(adInfo));
                }
            }

            @Override
            public void onAdExpose(ADSuyiInterstitialAdInfo adInfo) {
                if (getAdLoadResultCallback() != null) {
                    getAdLoadResultCallback().onAdExpose(wrap(adInfo));
                }
            }

            @Override
            public void onAdClick(ADSuyiInterstitialAdInfo adInfo) {
                if (getAdLoadResultCallback() != null) {
                    getAdLoadResultCallback().onAdClick(wrap(adInfo));
                }
            }

            @Override
            public void onAdClose(ADSuyiInterstitialAdInfo adInfo) {
                if (getAdLoadResultCallback() != null) {
                    getAdLoadResultCallback().onAdClose(wrap(adInfo));
                }
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                if (getAdLoadResultCallback() != null) {
                    // A null error still reports the failure, with a null message; otherwise the
                    // message is the error's toString text.
                    getAdLoadResultCallback().onAdLoadFailed(error == null ? null : error.toString());
                }
            }
        });
        interstitialAd.loadAd(posId);
    }

    private IEcokInterstitialAd wrap(final ADSuyiInterstitialAdInfo adInfo) {
        return new IEcokInterstitialAd() {
            @Override
            public void render() {
                // A null info or a finishing activity makes render do nothing, so a render call
                // that comes after the screen starts closing shows nothing.
                if (adInfo != null && !activity.isFinishing()) {
                    adInfo.showInterstitial(activity);
                }
            }
        };
    }

    @Override
    public void destroy() {
        // The field is set to null so a repeat destroy, or the one at the start of loadAd, does
        // nothing.
        if (interstitialAd != null) {
            interstitialAd.release();
            interstitialAd = null;
        }
    }
}
