/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.parallel.interf;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;

/** What a parallel-loading loader is given: the ad object, the request and the app's listener. */
public class ADSuyiPreLoadParams {

    private final Object suyiAd;
    private final ADSuyiAdapterParams adapterParams;
    private final Object listener;

    public ADSuyiPreLoadParams(Object suyiAd, ADSuyiAdapterParams adapterParams, Object listener) {
        this.suyiAd = suyiAd;
        this.adapterParams = adapterParams;
        this.listener = listener;
    }

    public Object getSuyiAd() {
        return suyiAd;
    }

    public ADSuyiAdapterParams getAdapterParams() {
        return adapterParams;
    }

    public Object getListener() {
        return listener;
    }
}
