/*
 * Holds a below-Android-7.0 check plus shared status codes and messages for skipped initialization
 * and failed requests.
 */
package cn.zalretro.adsuyi.adapter.msad.helper;

import android.os.Build;

public class DeviceCompat {
    public static boolean isLowAndroidVersion() {
        // API level 24 is Android 7.0.
        return Build.VERSION.SDK_INT < 24;
    }

    public static int initCode = -1;
    public static String initSkipMessage = "设备系统小于7.0，跳过初始化";

    public static int requestCode = -1;
    public static String requestErrorMessage = "广告请求配置异常";
}
