/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter;

import android.content.Context;

import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

/** What an initer gets besides its platform: the context and the SDK's init config. */
public class ADSuyiAdapterIniterExtParams {

    private final Context context;
    private final ADSuyiInitConfig config;

    public ADSuyiAdapterIniterExtParams(Context context, ADSuyiInitConfig config) {
        this.context = context;
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public ADSuyiInitConfig getConfig() {
        return config;
    }
}
