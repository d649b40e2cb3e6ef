/* Stand-in for the in-house ad controller library (com.belrivel.adsdk / cn.parting_soul.adadapter_controller), not served: only what the app uses, over the ADSuyi core. */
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
