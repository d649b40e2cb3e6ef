/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;

public interface ADDrawVodListener {
    void onAdClick(ADSuyiDrawVodAdInfo adInfo);

    void onAdExpose(ADSuyiDrawVodAdInfo adInfo);

    void onAdClose(ADSuyiDrawVodAdInfo adInfo);
}
