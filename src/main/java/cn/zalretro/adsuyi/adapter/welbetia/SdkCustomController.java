/*
 * Supplies device data and permission flags to the HX SDK from ADSuyiSdk and the init config.
 * ADSuyiIniter uses it when no custom source is registered with WelbetiaSYInitManager.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import android.location.Location;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.welbetia.sdk.api.HXCustomController;

class SdkCustomController extends HXCustomController {

    final ADSuyiIniter initer;
    final ADSuyiInitConfig config;

    SdkCustomController(ADSuyiIniter initer, ADSuyiInitConfig config) {
        this.initer = initer;
        this.config = config;
    }

    @Override
    public String getDevOaid() {
        // The OAID and location are read from ADSuyiSdk on each call, not from the config.
        return ADSuyiSdk.getInstance().getOAID();
    }

    @Override
    public Location getLocation() {
        return ADSuyiSdk.getInstance().getLocation();
    }

    @Override
    public boolean isCanUseOaid() {
        // Each permission defaults to false when init was given no config.
        return config != null ? config.isCanUseOaid() : false;
    }

    @Override
    public boolean isCanUseLocation() {
        return config != null ? config.isCanUseLocation() : false;
    }

    @Override
    public boolean isCanUseAppList() {
        // App-list permission maps to the config's install-list flag.
        return config != null ? config.isCanReadInstallList() : false;
    }

}
