// Stand-in for the GroMore / Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had: a plain placeholder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/** init takes the app id; without one the SDK stays uninitialised and every load fails. */
public class TTAdSdk {

    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static boolean init(Context context, TTAdConfig adConfig) {
        if (context == null || adConfig == null || TextUtils.isEmpty(adConfig.getAppId())) {
            return false;
        }
        config = adConfig;
        return true;
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
