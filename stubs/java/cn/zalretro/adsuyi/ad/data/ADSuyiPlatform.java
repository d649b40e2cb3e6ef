/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.data;

/** One initialised network: its name (the adapter package's last segment) and its app id and key. */
public class ADSuyiPlatform {

    private final String platform;
    private final String appId;
    private final String appKey;

    public ADSuyiPlatform(String platform, String appId, String appKey) {
        this.platform = platform;
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
