// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.base.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** Runs at once when called on the main thread, else posts it there. */
    public static void runInUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        mainHandler().postDelayed(runnable, delayMillis);
    }
}
