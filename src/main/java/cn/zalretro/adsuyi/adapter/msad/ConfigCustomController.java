/*
 * Answers the Meishu SDK's privacy and device-identifier queries from ADSuyi settings. Permission
 * checks read the ADSuyiInitConfig passed in at init, and a null config allows each of them.
 * Identifier and location getters read the ADSuyiSdk singleton on every call instead of caching a
 * value.
 */
package cn.zalretro.adsuyi.adapter.msad;

import android.location.Location;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.meishu.sdk.core.MSAdConfig;

class ConfigCustomController extends MSAdConfig.CustomController {

    final ADSuyiInitConfig config;
    final ADSuyiIniter initer;

    ConfigCustomController(ADSuyiIniter initer, ADSuyiInitConfig config){
        this.initer = initer;
        this.config = config;
    }

    @Override
    public boolean canReadInstalledPackages() {
        // A null config means allowed; the same rule holds for each permission method below.
        return config == null || config.isCanReadInstallList();
    }

    @Override
    public Location getLocation() {
        return ADSuyiSdk.getInstance().getLocation();
    }

    @Override
    public boolean isCanUsePhoneState() {
        return config == null || config.isCanUsePhoneState();
    }

    @Override
    public String getOaid() {
        return ADSuyiSdk.getInstance().getOAID();
    }

    @Override
    public boolean canUseStoragePermission() {
        return config == null || config.isCanUseReadWriteExternal();
    }

    @Override
    public String getDevImei() {
        return ADSuyiSdk.getInstance().getImei();
    }

    @Override
    public boolean isCanUseAndroidId() {
        // Android ID access shares the phone-state flag instead of having its own setting.
        return config == null || config.isCanUsePhoneState();
    }

    @Override
    public String getAndroidId() {
        return ADSuyiSdk.getInstance().getAndroidId();
    }

    @Override
    public boolean isCanUseImsi() {
        // IMSI access is governed by the phone-state flag as well.
        return config == null || config.isCanUsePhoneState();
    }

    @Override
    public boolean isCanUseWifiState() {
        return config == null || config.isCanUseWifiState();
    }

    @Override
    public boolean canUseMacAddress() {
        // MAC address access follows the Wi-Fi state flag.
        return config == null || config.isCanUseWifiState();
    }

    @Override
    public boolean isCanUseLocation() {
        return config == null || config.isCanUseLocation();
    }

    @Override
    public String getMacAddress() {
        return ADSuyiSdk.getInstance().getMac();
    }
}
