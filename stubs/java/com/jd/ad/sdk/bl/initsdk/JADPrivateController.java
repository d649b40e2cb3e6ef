// Stand-in for the JD ad network SDK (com.jd.ad.sdk), an ad service that cannot be had: a plain placeholder.
package com.jd.ad.sdk.bl.initsdk;

/** The app's answers on which device data the network may use; all allowed unless overridden. */
public abstract class JADPrivateController {
    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseGPS() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseOAID() {
        return true;
    }
}
