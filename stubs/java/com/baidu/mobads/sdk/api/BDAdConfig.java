// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), an ad service that cannot be had: a plain placeholder.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

/** init with an app (sids) id makes the SDK ready; without one loads fail. */
public class BDAdConfig {

    private static volatile boolean inited;

    private final String appsid;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    public boolean init() {
        if (!TextUtils.isEmpty(appsid)) {
            inited = true;
        }
        return inited;
    }

    static boolean isInited() {
        return inited;
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
