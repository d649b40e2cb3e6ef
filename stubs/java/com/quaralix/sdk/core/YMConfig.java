// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core;

public class YMConfig {

    final boolean debug;
    final String appId;
    final String wechatAppId;
    final boolean useMediation;
    final YoCustomController customController;

    YMConfig(Builder builder) {
        debug = builder.debug;
        appId = builder.appId;
        wechatAppId = builder.wechatAppId;
        useMediation = builder.useMediation;
        customController = builder.customController;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        boolean debug;
        String appId;
        String wechatAppId;
        boolean useMediation;
        YoCustomController customController;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setWechatAppId(String wechatAppId) {
            this.wechatAppId = wechatAppId;
            return this;
        }

        public Builder setUseMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        public Builder setCustomController(YoCustomController customController) {
            this.customController = customController;
            return this;
        }

        public YMConfig build() {
            return new YMConfig(this);
        }
    }
}
