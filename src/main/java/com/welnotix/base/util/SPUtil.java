/*
 * Reads and writes typed values in one private preferences file named by SP_NAME. It reaches that
 * file through the application singleton on every call, so BaseApplication must already exist
 * before any method here runs.
 */
package com.welnotix.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnotix.base.base.BaseApplication;

/**
 * The app's shared preferences, read and written through the application context.
 */
public class SPUtil {

    public static final String SP_NAME = "app_sp";

    private SPUtil() {
    }

    public static SharedPreferences getSp() {
        return BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, 0 or the empty string. Writes use apply, so memory is updated
     * at once and the disk write happens later without blocking the caller.
     */
    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key) {
        return getSp().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }
}
