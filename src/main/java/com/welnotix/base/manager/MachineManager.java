/*
 * Returns one device id per install. It is cached in memory after the first call; before that it
 * is read from the private "machine" preferences, or generated and saved there when absent.
 */
package com.welnotix.base.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A per-install device id: made once, kept in preferences.
 */
public class MachineManager {

    private static final String SP_NAME = "machine";
    private static final String KEY_MACHINE = "machine_id";
    private static final MachineManager INSTANCE = new MachineManager();

    private String machine;

    private MachineManager() {
    }

    public static MachineManager instance() {
        return INSTANCE;
    }

    public synchronized String getMachine(Context context) {
        // The in-memory check comes first, so only the first call reads preferences; synchronized
        // stops two threads from generating different ids.
        if (TextUtils.isEmpty(machine)) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            machine = sp.getString(KEY_MACHINE, "");
            if (TextUtils.isEmpty(machine)) {
                // A random UUID without its four hyphens is 32 hex characters; apply saves it in
                // the background while the value is returned at once.
                machine = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString(KEY_MACHINE, machine).apply();
            }
        }
        return machine;
    }
}
