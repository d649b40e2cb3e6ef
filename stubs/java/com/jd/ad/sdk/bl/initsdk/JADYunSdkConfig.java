// Stand-in for the JD ad network SDK (com.jd.ad.sdk), an ad service that cannot be had: a plain placeholder.
package com.jd.ad.sdk.bl.initsdk;

public class JADYunSdkConfig {

    private final String appId;
    private final JADPrivateController privateController;

    private JADYunSdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.privateController = builder.privateController;
    }

    public String getAppId() {
        return appId;
    }

    public JADPrivateController getPrivateController() {
        return privateController;
    }

    public static class Builder {
        private String appId;
        private JADPrivateController privateController;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setPrivateController(JADPrivateController privateController) {
            this.privateController = privateController;
            return this;
        }

        public JADYunSdkConfig build() {
            return new JADYunSdkConfig(this);
        }
    }
}
