/*
 * Stores and reads int values in a private SharedPreferences file named after the app's package.
 * Every method goes through getPrefs, so they all share that one file.
 */
package cn.zalretro.adsuyi.adapter.toutiao.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PrefsHelper {

    private static SharedPreferences getPrefs(@NonNull Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void saveInt(Context context, String key, int value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // getInt right after this call sees the new value.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns 0 when the key is absent, so a stored 0 looks the same as a missing key; use
     * getIntOrDefault with a sentinel to tell them apart.
     */
    public static int getInt(Context context, String key) {
        return getIntOrDefault(context, key, 0);
    }

    public static int getIntOrDefault(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }
}
