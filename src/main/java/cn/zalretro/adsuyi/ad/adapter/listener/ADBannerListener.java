/*
 * Relays banner ad events from an adapter to the app's ADSuyiBannerAdListener, keyed by position
 * id and platform name; expose, click, close and failure handling come from ADBaseListener.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADBannerInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;

public class ADBannerListener extends ADBaseListener<ADSuyiBannerAdListener> {

    public ADBannerListener(String posId, String platform, ADSuyiBannerAdListener adListener) {
        super(posId, platform, adListener);
    }

    public void onAdReceive(ADBannerInfo adInfo) {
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
