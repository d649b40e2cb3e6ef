/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.bid.manager;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;

/** A loader that can bid before it loads. */
public interface ADSuyiBidManager {
    void init(ADSuyiPlatformPosId platformPosId, String appId, ADSuyiBidParams params);

    void bid(ADSuyiBidAdapterCallback callback);
}
