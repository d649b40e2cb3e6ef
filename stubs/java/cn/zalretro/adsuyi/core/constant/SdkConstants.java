/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.core.constant;

/** The SDK's service addresses (the stand-in sends no requests to them). */
public class SdkConstants {
    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";
    public static final String DEFAULT_SCHEME = "https";
    public static final String CONFIG_URL = "https://sdk.primary.example/api/init";
    public static final String CONFIG_BACKUP_URL = "https://sdk.backup.example/api/init";
    public static final String MONITOR_URL = "https://monitor.primary.example/api/monitor";
    public static final String MONITOR_BACKUP_URL = "https://monitor.backup.example/api/monitor";
    public static final String INIT_PATH = "/api/init";
}
