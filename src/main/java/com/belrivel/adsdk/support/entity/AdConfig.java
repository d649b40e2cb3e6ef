package com.belrivel.adsdk.support.entity;

/** Options for starting an ad platform. */
public class AdConfig {

    private final boolean debug;

    public AdConfig(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
