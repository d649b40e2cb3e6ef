/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;

public interface ADSuyiNativeVideoListener {
    void onVideoLoad(ADSuyiNativeAdInfo adInfo);

    void onVideoStart(ADSuyiNativeAdInfo adInfo);

    void onVideoPause(ADSuyiNativeAdInfo adInfo);

    void onVideoComplete(ADSuyiNativeAdInfo adInfo);

    void onVideoError(ADSuyiNativeAdInfo adInfo, ADSuyiError error);
}
