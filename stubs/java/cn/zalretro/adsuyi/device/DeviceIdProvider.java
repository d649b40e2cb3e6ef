/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.device;

import android.text.TextUtils;

import java.util.UUID;

/** The SDK's own install id (a random UUID kept in DeviceInfoStore); no device id is read. */
public class DeviceIdProvider {

    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();
    private static final String KEY = "ADSuyiSdkINSTALL_ID";

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    public static boolean isAdsuyiIdEnabled() {
        return true;
    }

    public static boolean isCustomOaidIgnored() {
        return false;
    }

    public synchronized String getUniqueId() {
        String id = DeviceInfoStore.getInstance().getString(KEY);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            DeviceInfoStore.getInstance().putString(KEY, id);
        }
        return id;
    }

    public String getFallbackId() {
        return getUniqueId();
    }

    public String getAdsuyiId() {
        return getUniqueId();
    }
}
