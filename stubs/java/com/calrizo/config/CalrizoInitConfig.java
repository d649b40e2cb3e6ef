/* Stand-in for the calrizo ad network SDK (an ad service, not rebuilt): its ads are placeholder views that say they are ads. */
package com.calrizo.config;

public class CalrizoInitConfig {

    private String appId;
    private boolean debug;

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {

        private final CalrizoInitConfig config = new CalrizoInitConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public CalrizoInitConfig build() {
            return config;
        }
    }
}
