// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had: a plain placeholder.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** init answers its callback on the main thread: success with an app id, else a failure. */
public class KsAdSDK {

    public static final int ERROR_NO_APP_ID = 100001;

    private static volatile boolean inited;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, final SdkConfig config, final KsInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config == null || TextUtils.isEmpty(config.getAppId())) {
                    callback.onFail(ERROR_NO_APP_ID, "app id is empty");
                } else {
                    inited = true;
                    callback.onSuccess();
                }
            }
        });
    }

    static boolean isInited() {
        return inited;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
