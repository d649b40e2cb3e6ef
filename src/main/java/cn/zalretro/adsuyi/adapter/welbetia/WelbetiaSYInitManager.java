/*
 * Process-wide holder for an app-supplied DeviceInfoSource that the adapter can use in place of
 * ADSuyi's own device data. Registering a source through setCustomController turns isUse on, which
 * makes ADSuyiIniter choose ManagerCustomController. The getters delegate to the current source on
 * every call. With a null source, each permission getter returns true, each string getter an empty
 * string, location and package list null, and latitude and longitude 0.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import android.content.pm.PackageInfo;
import android.location.Location;

import java.util.List;

public class WelbetiaSYInitManager {


    /**
     * Volatile for the double-checked lazy creation in getInstance.
     */
    private volatile static WelbetiaSYInitManager instance;
    /**
     * Starts with a default source, but isUse stays false until a source is registered.
     */
    private DeviceInfoSource controller = new DeviceInfoSource();
    private boolean customControllerSet;

    public static WelbetiaSYInitManager getInstance() {
        if (instance == null) {
            synchronized (WelbetiaSYInitManager.class) {
                if (instance == null) {
                    instance = new WelbetiaSYInitManager();
                }
            }
        }
        return instance;
    }


    public boolean isUse() {
        return customControllerSet;
    }


    /**
     * Passing null still marks the manager as in use; the getters then return their fallback
     * values.
     */
    public void setCustomController(DeviceInfoSource controller) {
        customControllerSet = true;
        this.controller = controller;
    }


    public boolean isAgreePrivacyStrategy() {
        return controller != null ? controller.isAgreePrivacyStrategy() : true;
    }

    public double getLatitude() {
        // Falls back to 0 when there is no source or the source has no location.
        if (controller != null && controller.getLocation() != null) {
            return controller.getLocation().getLatitude();
        }
        return 0d;
    }

    public double getLongitude() {
        if (controller != null && controller.getLocation() != null) {
            return controller.getLocation().getLongitude();
        }
        return 0d;
    }

    public Location getLocation() {
        return controller != null ? controller.getLocation() : null;
    }

    public boolean isCanUseLocation() {
        return controller != null ? controller.isCanUseLocation() : true;
    }


    public String getAndroidId() {
        return controller != null ? controller.getAndroidId() : "";
    }

    public String getMac() {
        return controller != null ? controller.getMac() : "";
    }


    public String getOaid() {
        return controller != null ? controller.getOaid() : "";
    }


    public boolean isCanUseOaid() {
        return controller != null ? controller.isCanUseOaid() : true;
    }


    public String getImei() {
        return controller != null ? controller.getImei() : "";
    }

    public boolean isCanUsePhoneState() {
        return controller != null ? controller.isCanUsePhoneState() : true;
    }


    public List<PackageInfo> getInstallPackageInfoList() {
        return controller != null ? controller.getInstallPackageInfoList() : null;
    }

    public boolean isCanUseAppList() {
        return controller != null ? controller.isCanUseAppList() : true;
    }

    /**
     * Returns an empty string regardless of the registered source.
     */
    public String getVaid() {
        return "";
    }

    public boolean isCanUseWifiState() {
        return controller != null ? controller.isCanUseWifiState() : true;
    }

}
