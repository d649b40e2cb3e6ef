/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.data;

import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;

/**
 * A network's slot for one request. The slot id is the one the SDK's per-platform
 * configuration gives for the app's position id, else the app's position id itself. Render type 1 is the template (express) kind, 2 the self-render kind.
 */
public class ADSuyiPlatformPosId {

    public static final int RENDER_EXPRESS = 1;
    public static final int RENDER_NATIVE = 2;

    private final String platformPosId;
    private final int renderType;
    private final ADSuyiAdSize adSize;

    public ADSuyiPlatformPosId(String platformPosId, int renderType, ADSuyiAdSize adSize) {
        this.platformPosId = platformPosId;
        this.renderType = renderType;
        this.adSize = adSize;
    }

    public String getPlatformPosId() {
        return platformPosId;
    }

    public int getRenderType() {
        return renderType;
    }

    /** 1 portrait. */
    public int getScreenOrientation() {
        return 1;
    }

    public ADSuyiAdSize getAdSize() {
        return adSize;
    }
}
