// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad;

/** The bid facts of one answered ad. */
public class AdData {

    private final String ecpm;

    public AdData(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }
}
