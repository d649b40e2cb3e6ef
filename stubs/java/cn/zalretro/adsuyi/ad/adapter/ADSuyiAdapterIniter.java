/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;

import java.util.List;

/** A network adapter's entry point: initialises the network and hands out a loader per ad type. */
public interface ADSuyiAdapterIniter {
    List<String> getSupportADSuyiSdkVersions();

    void init(ADSuyiPlatform platform, ADSuyiAdapterIniterExtParams extParams);

    boolean inited();

    String getAdapterVersion();

    ADSuyiAdapterLoader getSuyiAdapterLoader(String adType);
}
