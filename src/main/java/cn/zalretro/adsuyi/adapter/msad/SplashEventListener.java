/*
 * Relays splash exposure, click, close and skip events to SplashAdLoader, turns countdown ticks
 * into one callTick per rounded second, and reports a timeout as failure -2.
 */
package cn.zalretro.adsuyi.adapter.msad;

import com.meishu.sdk.core.ad.splash.SplashInteractionListener;

import java.util.ArrayList;

/**
 *   开屏广告事件
 */
class SplashEventListener implements SplashInteractionListener {

    final SplashAdLoader adLoader;

    SplashEventListener(SplashAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onAdExposure() {
        adLoader.callExpose();
    }

    @Override
    public void onAdClicked() {
        adLoader.callClick();
    }

    @Override
    public void onAdClosed() {
        adLoader.callClose();
    }

    @Override
    public void onSkip() {
        adLoader.callSkip();
    }

    @Override
    public void onTick(long l) {
        adLoader.startTime = l;
        // Rounds milliseconds to seconds, e.g. 4600 becomes 5 and 4400 becomes 4; the timestamps
        // list then lets each rounded second through once, even when several ticks round to it.
        long startTime = Math.round(adLoader.startTime / 1000f);
        if (adLoader.timestamps == null) {
            adLoader.timestamps = new ArrayList<>();
        }
        if (!adLoader.timestamps.contains(startTime)) {
            adLoader.callTick(startTime);
            adLoader.timestamps.add(startTime);
        }
    }

    @Override
    public void onTimeOver() {
        adLoader.callFailed(-2, "广告请求超时");
    }

}
