/*
 * Platform factories extend this to build interstitial strategies for an activity and ad position
 * id.
 */
package com.belrivel.adsdk.controller.factory;

import android.app.Activity;

import cn.parting_soul.adadapter_controller.interstitial.BaseInterstitialAdStrategy;

/** Makes one platform's ad controllers. */
public abstract class BaseAdControllerFactory {

    public abstract BaseInterstitialAdStrategy createInterstitialAd(Activity activity, String posId);
}
