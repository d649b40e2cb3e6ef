/*
 * Reads this app's own PackageInfo through the shared application Context, swallowing any lookup
 * exception.
 */
package cn.ellarex.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.ellarex.ContextUtils;

/**
 * 获取包名、版本信息等
 */
public class GetPackageName {

    public GetPackageName() {
        super();
    }

    /**
     * 获取versionname
     */
    public String getVersionName() {

        PackageManager manager = ContextUtils.getContext().getPackageManager();
        // Any failure leaves the empty string, so callers get "" instead of an exception.
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(ContextUtils.getContext().getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {

        }
        return version;
    }

    /**
     * 获取package信息
     */
    public static PackageInfo getPackageInfo() {

        PackageManager manager = ContextUtils.getContext().getPackageManager();
        // Stays null when the lookup throws, so callers must check the result before using it.
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(ContextUtils.getContext().getPackageName(), 0);
        } catch (Exception e) {

        }
        return info;
    }
}
