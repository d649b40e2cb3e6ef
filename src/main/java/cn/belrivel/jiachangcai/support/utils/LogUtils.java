/*
 * Sends debug messages to Logcat under the tag JCC, and String.valueOf turns a null message into
 * "null".
 */
package cn.belrivel.jiachangcai.support.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "JCC";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
