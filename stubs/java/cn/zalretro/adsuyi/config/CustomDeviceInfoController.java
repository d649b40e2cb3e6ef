/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.config;

import android.location.Location;

/** Device values the app supplies itself; the SDK reads no device ids of its own. */
public abstract class CustomDeviceInfoController {

    public String getAndroidId() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public String getVaid() {
        return null;
    }

    public Location getLocation() {
        return null;
    }
}
