/*
 * Starts the ADSuyi SDK when init is called, passing the stored app id and turning on debug mode
 * only when a config is given and reports debug; a null config therefore starts the SDK with debug
 * off.
 */
package com.belrivel.adsdk.adsuyi;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.belrivel.adsdk.support.base.IAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;

/** Starts the ADSuyi SDK with the app id. */
public class AdSuyiPlatformIniter implements IAdPlatformIniter {

    private final Context context;
    private final String appId;
    private final AdConfig config;

    public AdSuyiPlatformIniter(Context context, String appId, AdConfig config) {
        this.context = context;
        this.appId = appId;
        this.config = config;
    }

    @Override
    public void init() {
        ADSuyiSdk.getInstance().init(context, new ADSuyiInitConfig.Builder()
                .appId(appId)
                .debug(config != null && config.isDebug())
                .build());
    }
}
