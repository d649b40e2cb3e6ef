// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.natives;

/** Facts about the app a download ad promotes. */
public class HXComplianceInfo {
    public String getAppName() { return null; }
    public String getVersionName() { return null; }
    public String getDeveloper() { return null; }
    public String getDescriptionUrl() { return null; }
    public String getIcpUrl() { return null; }
    public String getPermissionUrl() { return null; }
    public String getPrivacyUrl() { return null; }
    public int getAppSize() { return 0; }
}
