/*
 * Relays splash ad events from an adapter to the app's ADSuyiSplashAdListener: receive, countdown
 * ticks, reward and skip, each dropped when no app listener is set.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADSplashInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

public class ADSplashListener extends ADBaseListener<ADSuyiSplashAdListener> {

    public ADSplashListener(String posId, String platform, ADSuyiSplashAdListener adListener) {
        super(posId, platform, adListener);
    }

    public void onAdReceive(ADSplashInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(adInfo);
        }
    }

    /**
     * The remaining time is passed through as it is, with no rounding or conversion here.
     */
    public void onADTick(long millisUntilFinished) {
        if (getAdListener() != null) {
            getAdListener().onADTick(millisUntilFinished);
        }
    }

    public void onReward(ADSplashInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onReward(adInfo);
        }
    }

    public void onAdSkip(ADSplashInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onAdSkip(adInfo);
        }
    }

    @Override
    public void onAdFailed(int code, String error) {
        super.onAdFailed(code, error);
    }
}
