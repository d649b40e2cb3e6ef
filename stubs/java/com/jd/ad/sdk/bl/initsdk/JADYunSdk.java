// Stand-in for the JD ad network SDK (com.jd.ad.sdk), an ad service that cannot be had: a plain placeholder.
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;
import android.text.TextUtils;

/** init takes the app id and the privacy answers; without an app id the network stays uninitialised. */
public class JADYunSdk {

    private static JADYunSdkConfig config;

    public static boolean init(Context context, JADYunSdkConfig sdkConfig) {
        if (context == null || sdkConfig == null || TextUtils.isEmpty(sdkConfig.getAppId())) {
            return false;
        }
        config = sdkConfig;
        return true;
    }

    public static boolean isInited() {
        return config != null;
    }
}
