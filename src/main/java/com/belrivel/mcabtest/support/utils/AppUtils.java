package com.belrivel.mcabtest.support.utils;

import android.content.Context;

public class AppUtils {

    private AppUtils() {
    }

    /**
     * The app's version name, or null when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
