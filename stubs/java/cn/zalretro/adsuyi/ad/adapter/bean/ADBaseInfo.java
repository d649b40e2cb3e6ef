/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter.bean;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiBaseAdInfo;

/** Base of the ad infos built by the loader bases: the position comes from the request. */
public class ADBaseInfo<L> extends ADSuyiBaseAdInfo<L, Object> {

    private final ADSuyiAdapterParams params;

    public ADBaseInfo(ADSuyiAdapterParams params) {
        this.params = params;
    }

    @Override
    public String getPosId() {
        return params == null ? null : params.getPosId();
    }

    public String getPlatform() {
        return params == null || params.getPlatform() == null ? null : params.getPlatform().getPlatform();
    }
}
