/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;

public interface ADSuyiInterstitialAdListener extends ADSuyiAdListener<ADSuyiInterstitialAdInfo> {
    void onAdReady(ADSuyiInterstitialAdInfo adInfo);

    void onAdReceive(ADSuyiInterstitialAdInfo adInfo);
}
