/*
 * Relays interstitial ad events from an adapter to the app's ADSuyiInterstitialAdListener, keyed
 * by position id and platform name; the other events are handled by ADBaseListener.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADInterstitialInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;

public class ADInterstitialListener extends ADBaseListener<ADSuyiInterstitialAdListener> {

    public ADInterstitialListener(String posId, String platform, ADSuyiInterstitialAdListener adListener) {
        super(posId, platform, adListener);
    }

    public void onAdReceive(ADInterstitialInfo adInfo) {
        // The callback is skipped when no app listener is set.
        if (getAdListener() != null) {
            getAdListener().onAdReceive(adInfo);
        }
    }

    @Override
    public void onAdFailed(int code, String error) {
        super.onAdFailed(code, error);
    }

}
