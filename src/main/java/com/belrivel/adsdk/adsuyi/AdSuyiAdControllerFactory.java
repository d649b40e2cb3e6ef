/*
 * Supplies the ADSuyi-backed interstitial to the shared controller layer through one eagerly
 * created factory; each createInterstitialAd call builds a fresh, unloaded
 * AdSuyiInterstitialAdStrategy for the given activity and position id.
 */
package com.belrivel.adsdk.adsuyi;

import android.app.Activity;

import cn.parting_soul.adadapter_controller.interstitial.BaseInterstitialAdStrategy;

import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;

public class AdSuyiAdControllerFactory extends BaseAdControllerFactory {

    private static final AdSuyiAdControllerFactory INSTANCE = new AdSuyiAdControllerFactory();

    public static AdSuyiAdControllerFactory instance() {
        return INSTANCE;
    }

    @Override
    public BaseInterstitialAdStrategy createInterstitialAd(Activity activity, String posId) {
        return new AdSuyiInterstitialAdStrategy(activity, posId);
    }
}
