// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api;

public class HXConfig {
    String appId;
    HXCustomController controller;
    boolean limitPersonalAds;
    CompatMode compatMode;
    String oaidCertName;

    public String getAppId() { return appId; }
    public HXCustomController getCustomController() { return controller; }
    public boolean isLimitPersonalAds() { return limitPersonalAds; }

    public static class Builder {
        private final HXConfig config = new HXConfig();

        public Builder setAppId(String appId) { config.appId = appId; return this; }
        public Builder setCustomController(HXCustomController controller) { config.controller = controller; return this; }
        public Builder setLimitPersonalAds(boolean limit) { config.limitPersonalAds = limit; return this; }
        public Builder setCompatMode(CompatMode mode) { config.compatMode = mode; return this; }
        public Builder setOaidCertName(String name) { config.oaidCertName = name; return this; }

        public HXConfig build() { return config; }
    }
}
