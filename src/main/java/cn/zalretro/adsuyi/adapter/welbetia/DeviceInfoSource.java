package cn.zalretro.adsuyi.adapter.welbetia;

import android.content.pm.PackageInfo;
import android.location.Location;

import cn.zalretro.adsuyi.ADSuyiSdk;

import java.util.List;

/**
 * Device data and permission answers the host hands to WelbetiaSYInitManager. Override what the
 * host wants to decide itself; by default every use is allowed, the device values come from
 * ADSuyiSdk and no app list is given.
 */
public class DeviceInfoSource {

    public boolean isAgreePrivacyStrategy() {
        return true;
    }

    public Location getLocation() {
        return ADSuyiSdk.getInstance().getLocation();
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public String getAndroidId() {
        return ADSuyiSdk.getInstance().getAndroidId();
    }

    public String getMac() {
        return ADSuyiSdk.getInstance().getMac();
    }

    public String getOaid() {
        return ADSuyiSdk.getInstance().getOAID();
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getImei() {
        return ADSuyiSdk.getInstance().getImei();
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public List<PackageInfo> getInstallPackageInfoList() {
        return null;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }
}
