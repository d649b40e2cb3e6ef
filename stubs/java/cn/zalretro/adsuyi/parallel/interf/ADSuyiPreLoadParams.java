/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.parallel.interf;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;

/** What a parallel-loading loader is given: as for client bidding, the ad object, the request and the app's listener. */
public class ADSuyiPreLoadParams extends ADSuyiBidParams {

    public ADSuyiPreLoadParams(Object suyiAd, ADSuyiAdapterParams adapterParams, Object listener) {
        super(suyiAd, adapterParams, listener);
    }
}
