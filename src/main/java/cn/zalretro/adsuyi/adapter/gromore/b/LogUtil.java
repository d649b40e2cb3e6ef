/*
 * Thin wrappers over android.util.Log: logInfo logs at info level with a caller tag, logDebug at
 * debug level under the shared TAG.
 */
package cn.zalretro.adsuyi.adapter.gromore.b;

import android.util.Log;

/**
 * 打印日志的简单工具类
 */

public class LogUtil {
    public static String TAG = "GLogUtil";

    public static void logInfo(String tag, String logInfo) {
        Log.i(tag, logInfo);
    }

    public static void logDebug(String logInfo) {
        Log.d(TAG, logInfo);
    }
}
