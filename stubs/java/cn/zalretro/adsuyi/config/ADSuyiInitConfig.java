/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.config;

/** What the app gives ADSuyiSdk.init. The privacy switches are all allowed. */
public class ADSuyiInitConfig {

    private String appId;
    private String appKey;
    private boolean debug;
    private boolean personalizedAdEnabled = true;
    private CustomDeviceInfoController customController;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isPersonalizedAdEnabled() {
        return personalizedAdEnabled;
    }

    public CustomDeviceInfoController getCustomController() {
        return customController;
    }

    public boolean isLimitCustomDeviceInfoRead() {
        return false;
    }

    public String getWxAppId() {
        return null;
    }

    public String getOaidCertPath() {
        return null;
    }

    public boolean isCanUseSensor() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseReadWriteExternal() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanReadInstallList() {
        return true;
    }

    public static class Builder {

        private final ADSuyiInitConfig config = new ADSuyiInitConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setPersonalizedAdEnabled(boolean enabled) {
            config.personalizedAdEnabled = enabled;
            return this;
        }

        public Builder customDeviceInfoController(CustomDeviceInfoController controller) {
            config.customController = controller;
            return this;
        }

        public ADSuyiInitConfig build() {
            return config;
        }
    }
}
