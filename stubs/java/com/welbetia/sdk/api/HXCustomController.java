// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api;

import android.content.pm.PackageInfo;
import android.location.Location;

import java.util.List;

/** The host's answers to the SDK's privacy questions. */
public abstract class HXCustomController {
    public String getDevOaid() { return null; }
    public boolean isCanUseOaid() { return true; }
    public boolean isCanUseLocation() { return true; }
    public Location getLocation() { return null; }
    public boolean isCanUseAppList() { return true; }
    public List<PackageInfo> getInstallPackageInfoList() { return null; }
}
