/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiFullScreenVodAdInfo;

public interface ADSuyiFullScreenVodAdListener extends ADSuyiAdListener<ADSuyiFullScreenVodAdInfo> {
    void onAdReceive(ADSuyiFullScreenVodAdInfo adInfo);
}
