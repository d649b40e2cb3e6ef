/*
 * Logs at error level; a null message is logged as the text "null".
 */
package com.belrivel.mcabtest.support.utils;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
