/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.device;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zalretro.adsuyi.ADSuyiSdk;

import java.util.HashMap;
import java.util.Map;

/** The SDK's small key-value store; before init (no context) it keeps values in memory. */
public class DeviceInfoStore {

    private static final DeviceInfoStore INSTANCE = new DeviceInfoStore();
    private final Map<String, String> memory = new HashMap<>();

    public static DeviceInfoStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = ADSuyiSdk.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("cn.zalretro.adsuyi", Context.MODE_PRIVATE);
    }

    public synchronized void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        } else {
            memory.put(key, value);
        }
    }

    public synchronized String getString(String key) {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getString(key, memory.get(key)) : memory.get(key);
    }
}
