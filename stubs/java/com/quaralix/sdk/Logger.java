// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk;

import android.util.Log;

/** Debug log of the SDK; on only in debug mode (YMConfig.setDebug). */
public class Logger {
    public static boolean enabled;

    public static void log(Object... parts) {
        if (!enabled) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.d("YoMoreAd", sb.toString());
    }
}
