/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.data;

/** An aggregate ad position id. */
public class ADSuyiPosId {

    private final String posId;

    public ADSuyiPosId(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }
}
