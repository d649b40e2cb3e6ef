// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

public class GlobalConfig {

    final boolean debug;
    final boolean enablePersonalRecommend;

    private GlobalConfig(Builder builder) {
        debug = builder.debug;
        enablePersonalRecommend = builder.enablePersonalRecommend;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean debug;
        private boolean enablePersonalRecommend = true;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setEnablePersonalRecommend(boolean enablePersonalRecommend) {
            this.enablePersonalRecommend = enablePersonalRecommend;
            return this;
        }

        public GlobalConfig build() {
            return new GlobalConfig(this);
        }
    }
}
