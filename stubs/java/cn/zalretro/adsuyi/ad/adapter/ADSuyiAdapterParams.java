/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;

/** One request to one network: the app's position id, the network slot and the ad count. */
public class ADSuyiAdapterParams {

    private final ADSuyiPlatform platform;
    private final String posId;
    private final ADSuyiPlatformPosId platformPosId;
    private final int count;

    public ADSuyiAdapterParams(ADSuyiPlatform platform, String posId, ADSuyiPlatformPosId platformPosId, int count) {
        this.platform = platform;
        this.posId = posId;
        this.platformPosId = platformPosId;
        this.count = count;
    }

    public ADSuyiPlatform getPlatform() {
        return platform;
    }

    public String getPosId() {
        return posId;
    }

    public ADSuyiPlatformPosId getPlatformPosId() {
        return platformPosId;
    }

    public int getCount() {
        return count;
    }
}
