/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.util;

import android.util.Log;

public class ADSuyiLogUtil {

    private static final String TAG = "ADSuyiLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void ti(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
