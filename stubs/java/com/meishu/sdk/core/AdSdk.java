// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core;

import android.content.Context;
import android.util.Log;

/** SDK entry: keeps the config the host app initialised it with. */
public class AdSdk {

    static final String TAG = "MeishuSdk";
    private static MSAdConfig config;
    private static Context appContext;

    public static void init(Context context, MSAdConfig adConfig) {
        appContext = context.getApplicationContext();
        config = adConfig;
        Log.i(TAG, "init appId=" + adConfig.getAppId() + " debug=" + adConfig.isDebug());
    }

    public static MSAdConfig getConfig() {
        return config;
    }
}
