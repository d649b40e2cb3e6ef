// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/** SDK entry: checks the app key and reports the init result later, on the main thread. */
public class NoahSdk {

    static final String TAG = "NoahSdk";

    private static volatile Application application;
    private static volatile NoahSdkConfig config;

    public static void initAsync(final Application app, final NoahSdkConfig sdkConfig, final GlobalConfig globalConfig,
                                 final InitCallback callback) {
        NoahAd.post(new Runnable() {
            @Override
            public void run() {
                if (app == null || sdkConfig == null || TextUtils.isEmpty(sdkConfig.appKey)) {
                    callback.fail(AdError.NOT_INITIALIZED, "app key is empty");
                    return;
                }
                application = app;
                config = sdkConfig;
                if (globalConfig != null && globalConfig.debug) {
                    Log.d(TAG, "init appKey=" + sdkConfig.appKey + " personalRecommend=" + globalConfig.enablePersonalRecommend);
                }
                callback.success();
            }
        });
    }

    /** The host application once init succeeded, else null. */
    public static Context getContext() {
        return application;
    }

    static boolean isInited() {
        return config != null;
    }
}
