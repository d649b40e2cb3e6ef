/*
 * Exposes the ADSuyiSdk location as latitude and longitude, reading it afresh in each getter and
 * returning 0 when none is known.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import android.location.Location;

import cn.zalretro.adsuyi.ADSuyiSdk;

import com.quaralix.sdk.core.YoLocationProvider;

class AdLocationProvider implements YoLocationProvider {

    final AdCustomController controller;

    AdLocationProvider(AdCustomController controller) {
        this.controller = controller;
    }

    @Override
    public double getLatitude() {
        Location location = ADSuyiSdk.getInstance().getLocation();
        if (location != null) {
            return location.getLatitude();
        }
        return 0;
    }

    @Override
    public double getLongitude() {
        // Read again rather than shared with getLatitude, so the two values can come from
        // different Location objects.
        Location location = ADSuyiSdk.getInstance().getLocation();
        if (location != null) {
            return location.getLongitude();
        }
        return 0;
    }
}
