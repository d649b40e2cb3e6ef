/*
 * Keeps string values in a private SharedPreferences file, passing non-empty values through
 * CipherUtil on write and on read with a 16-byte key joined from the first 8 bytes of each
 * KeyMaterial half; getInstance shares one instance for the "hx" file.
 */
package com.welbetia.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 加密的数据存储
 */
@SuppressLint("ApplySharedPref")
public final class EncryptedPrefs {

    public static final ConcurrentHashMap<String, EncryptedPrefs> instances = new ConcurrentHashMap<>();

    public final SharedPreferences prefs;

    public EncryptedPrefs(String tag) {
        Context context = AppContextHolder.getContext();
        // If AppContextHolder has no context yet, prefs stays null for this instance's whole
        // lifetime, so writes are dropped and reads return an empty string.
        prefs = (context != null) ? context.getSharedPreferences(tag, Context.MODE_PRIVATE) : null;
    }

    public static EncryptedPrefs getInstance() {
        EncryptedPrefs instance = instances.get("hx");
        if (instance == null) {
            // The second lookup under the class lock keeps two racing callers from each building
            // an instance.
            synchronized (EncryptedPrefs.class) {
                instance = instances.get("hx");
                if (instance == null) {
                    instance = new EncryptedPrefs("hx");
                    instances.put("hx", instance);
                }
            }
        }
        return instance;
    }

    public final void putValue(@NonNull String key, String value) {
        SharedPreferences.Editor editor = (prefs != null) ? prefs.edit() : null;
        if (editor != null) {
            // Empty values skip the cipher and are stored as given.
            if (!TextUtils.isEmpty(value)) {
                byte[] firstHalf = KeyMaterial.keyFirstHalf;
                byte[] secondHalf = KeyMaterial.keySecondHalf;
                // Each half must hold at least 8 bytes or arraycopy throws; the joined bytes
                // become the key string through the platform default charset.
                byte[] key128 = new byte[16];
                System.arraycopy(firstHalf, 0, key128, 0, 8);
                System.arraycopy(secondHalf, 0, key128, 8, 8);
                String newValue = CipherUtil.encrypt(value, new String(key128));
                // A null cipher result falls back to storing the plain value.
                value = newValue != null ? newValue : value;
            }
            SharedPreferences.Editor editor1 = editor.putString(key, value);
            if (editor1 != null) {
                editor1.apply();
            }
        }
    }

    public final String getValue(@NonNull String key) {
        if (prefs == null) {
            return "";
        }
        String value = prefs.getString(key, null);
        if (value == null) {
            return "";
        }
        if (!TextUtils.isEmpty(value)) {
            byte[] firstHalf = KeyMaterial.keyFirstHalf;
            byte[] secondHalf = KeyMaterial.keySecondHalf;
            byte[] key128 = new byte[16];
            System.arraycopy(firstHalf, 0, key128, 0, 8);
            System.arraycopy(secondHalf, 0, key128, 8, 8);
            String newValue = CipherUtil.decrypt(value, new String(key128));
            // If decryption yields null, the stored text is returned unchanged.
            value = newValue != null ? newValue : value;
        }
        return value;
    }


}
