/*
 * Reports the current ADSuyiSdk location to the ad SDK, and returns 0 for a coordinate when no
 * location is available.
 */
package cn.zalretro.adsuyi.adapter.toutiao.storage;

import android.location.Location;

import cn.zalretro.adsuyi.ADSuyiSdk;

import com.bytedance.sdk.openadsdk.LocationProvider;

/**
 * 说明：LocationProvider
 */
class SdkLocationProvider implements LocationProvider {
    
    final PrivacyController controller;
    
    SdkLocationProvider(PrivacyController controller) {
        this.controller = controller;
    }
    
    @Override
    public double getLatitude() {
        // Each getter asks ADSuyiSdk for the location on its own, so the two coordinates come from
        // separate calls.
        Location location = ADSuyiSdk.getInstance().getLocation();
        return location == null ? 0 : location.getLatitude();
    }
    
    @Override
    public double getLongitude() {
        Location location = ADSuyiSdk.getInstance().getLocation();
        return location == null ? 0 : location.getLongitude();
    }
}
