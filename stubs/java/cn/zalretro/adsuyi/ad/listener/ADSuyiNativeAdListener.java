/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;

import java.util.List;

public interface ADSuyiNativeAdListener extends ADSuyiAdListener<ADSuyiNativeAdInfo> {
    void onAdReceive(List<ADSuyiNativeAdInfo> adInfos);

    void onRenderFailed(ADSuyiNativeAdInfo adInfo, ADSuyiError error);

    void onRenderSuccess(ADSuyiNativeAdInfo adInfo);
}
