/*
 * Initializes the YoMoreAd SDK for the ADSuyi framework. init copies the debug flag and WeChat app
 * id from the framework config into a YMConfig, together with the app id and a custom controller.
 * It then starts the SDK, and AdInitCallback receives the result. isClientBid returns true, which
 * fits the loaders in this package passing bidding outcomes back to their ads.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.quaralix.sdk.core.YMConfig;
import com.quaralix.sdk.core.YoMoreAd;

public class ADSuyiIniter extends ADBaseIniter {
    @Override
    public void setPersonalizedAdEnabled(boolean isAgreed) {

    }

    @Override
    public String getAdapterVersion() {
        return "2.4.0.1.08131";
    }

    @Override
    public boolean isClientBid() {
        return true;
    }

    @Override
    public void init(Context context, String appId, String appKey, ADSuyiInitConfig initConfig) {

        // Mediation is turned off here, and both the controller and the callback hold this initer.
        YMConfig ymConfig = YMConfig.newBuilder()
                .setDebug(initConfig.isDebug())
                .setAppId(appId)
                .setWechatAppId(initConfig.getWxAppId())
                .setUseMediation(false)
                .setCustomController(new AdCustomController(this, initConfig))
                .build();
        // Passing the application context keeps the SDK from holding a reference to an Activity.
        YoMoreAd.init(context.getApplicationContext(), ymConfig,new AdInitCallback(this));
    }

}
