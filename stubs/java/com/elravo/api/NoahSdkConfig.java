// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;

import java.util.List;

public class NoahSdkConfig {

    final String appKey;
    final boolean encryptRequest;
    final NoahOuterSettings outerSettings;

    private NoahSdkConfig(Builder builder) {
        appKey = builder.appKey;
        encryptRequest = builder.encryptRequest;
        outerSettings = builder.outerSettings != null ? builder.outerSettings : new NoahOuterSettings();
    }

    public static class Builder {
        private String appKey;
        private boolean encryptRequest = true;
        private NoahOuterSettings outerSettings;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setEncryptRequest(boolean encryptRequest) {
            this.encryptRequest = encryptRequest;
            return this;
        }

        public Builder setOuterSettings(NoahOuterSettings outerSettings) {
            this.outerSettings = outerSettings;
            return this;
        }

        public NoahSdkConfig build() {
            return new NoahSdkConfig(this);
        }
    }

    /**
     * The device values the SDK asks the host for. The host overrides what it supplies itself;
     * the defaults read nothing private.
     */
    public static class NoahOuterSettings {

        public String getMacAddress(WifiInfo wifiInfo) {
            return null;
        }

        public String getDeviceId(TelephonyManager telephonyManager) {
            return null;
        }

        public String getImei(TelephonyManager telephonyManager) {
            return null;
        }

        public String getOAID() {
            return null;
        }

        public String getOAID2() {
            return null;
        }

        public List<ApplicationInfo> getInstalledApplications(PackageManager packageManager, int flags) {
            return packageManager.getInstalledApplications(flags);
        }

        public Location getLocation() {
            return null;
        }
    }
}
