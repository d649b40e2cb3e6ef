/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.data;

import cn.zalretro.adsuyi.ad.widget.ADSuyiSplashAdContainer;

public interface ADSuyiSplashAdInfo extends ADSuyiAdInfo {
    void showSplash(ADSuyiSplashAdContainer container);

    boolean hasShown();

    boolean hasExpired();

    boolean isReady();
}
