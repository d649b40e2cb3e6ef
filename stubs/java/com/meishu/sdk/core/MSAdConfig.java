// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core;

import android.location.Location;

import java.util.HashSet;
import java.util.Set;

public class MSAdConfig {

    private final Builder builder;

    private MSAdConfig(Builder builder) {
        this.builder = builder;
    }

    public String getAppId() {
        return builder.appId;
    }

    public boolean isDebug() {
        return builder.debug;
    }

    public static class Builder {
        String appId;
        boolean debug;
        boolean bootId;
        boolean personalRecommend = true;
        boolean installBroadcast = true;
        int downloadConfirm;
        String wxAppId;
        CustomController controller;
        final Set<Integer> disabledSensors = new HashSet<>();

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder enableBootId(boolean bootId) {
            this.bootId = bootId;
            return this;
        }

        public Builder enableSdkPersonalRecommend(boolean personalRecommend) {
            this.personalRecommend = personalRecommend;
            return this;
        }

        public Builder enableInstallBroadcast(boolean installBroadcast) {
            this.installBroadcast = installBroadcast;
            return this;
        }

        public Builder downloadConfirm(int downloadConfirm) {
            this.downloadConfirm = downloadConfirm;
            return this;
        }

        public Builder customController(CustomController controller) {
            this.controller = controller;
            return this;
        }

        public Builder disableSensorType(int sensorType) {
            disabledSensors.add(sensorType);
            return this;
        }

        public Builder setWxAppid(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public MSAdConfig build() {
            return new MSAdConfig(this);
        }
    }

    /** The host's answers to the SDK's privacy questions. */
    public static abstract class CustomController {
        public boolean canReadInstalledPackages() { return true; }
        public Location getLocation() { return null; }
        public boolean isCanUsePhoneState() { return true; }
        public String getOaid() { return null; }
        public boolean canUseStoragePermission() { return true; }
        public String getDevImei() { return null; }
        public boolean isCanUseAndroidId() { return true; }
        public String getAndroidId() { return null; }
        public boolean isCanUseImsi() { return true; }
        public boolean isCanUseWifiState() { return true; }
        public boolean canUseMacAddress() { return true; }
        public boolean isCanUseLocation() { return true; }
        public String getMacAddress() { return null; }
    }
}
