package cn.parting_soul.adadapter_controller.support;

import android.app.Activity;

import cn.parting_soul.adadapter_controller.interstitial.BaseInterstitialAdStrategy;

import com.belrivel.adsdk.controller.factory.PlatformAdControllerFactory;

/** Interstitials by scene: each scene has its own ad position on the ADSuyi platform. */
public class AdManger {

    public static final String PLATFORM = "adSuyi";

    public static String getInterstitialPosId(int scene) {
        return "YOUR_INTERSTITIAL_AD_POSITION_ID_SCENE_" + scene;
    }

    public static BaseInterstitialAdStrategy getInterstitialAd(Activity activity, int scene) {
        return PlatformAdControllerFactory.getFactory(PLATFORM).createInterstitialAd(activity, getInterstitialPosId(scene));
    }
}
