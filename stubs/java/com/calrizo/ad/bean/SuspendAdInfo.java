/* Stand-in for the calrizo ad network SDK (an ad service, not rebuilt): its ads are placeholder views that say they are ads. */
package com.calrizo.ad.bean;

/** The floating ad shown for one position. */
public class SuspendAdInfo {

    private final String posId;

    public SuspendAdInfo(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }
}
