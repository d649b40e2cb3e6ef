/*
 * Starts the Noah SDK for the ADSuyi framework. init builds an SDK config that carries the key and
 * an external-settings adapter bound to this initer, and a global config that holds the debug and
 * personalized-recommendation flags. It then hands both to an asynchronous SDK start whose
 * callback adapter also receives this initer. isClientBid always returns true, which matches the
 * bidding-result handlers in each Noah loader.
 */
package cn.zalretro.adsuyi.adapter.noah;

import ad.noah.bridge.InitCallbackAdapter;
import ad.noah.bridge.NoahSettingsAdapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.elravo.api.GlobalConfig;
import com.elravo.api.NoahSdk;
import com.elravo.api.NoahSdkConfig;

/**
 * describe: Noah 初始化器
 */
public class ADSuyiIniter extends ADBaseIniter {
    @Override
    public void init(Context context, String appId, String appKey, ADSuyiInitConfig config) {
        Log.d("ADSuyiLog", "Noah init, appId=" + appId + ", appKey=" + appKey);
        
        // Noah 的 appKey 使用传入的 appId
        NoahSdkConfig noahSdkConfig = new NoahSdkConfig.Builder()
                .setAppKey(appId)
                .setEncryptRequest(false)
                .setOuterSettings(new NoahSettingsAdapter(this)) // 提供外部配置
                .build();

        // Debug comes from the passed config when one is given, and otherwise from the global
        // ADSuyiSdk instance. Personalized recommendation always follows the global instance.
        GlobalConfig globalConfig = GlobalConfig.newBuilder()
                .setDebug(config != null ? config.isDebug() : ADSuyiSdk.getInstance().isDebug())
                .setEnablePersonalRecommend(ADSuyiSdk.getInstance().getPersonalizedAdEnabled())
                .build();

        // The application context is cast to Application because initAsync takes one. init returns
        // before start-up finishes, and the outcome arrives through the InitCallbackAdapter that
        // holds this initer.
        NoahSdk.initAsync((Application) context.getApplicationContext(),
                noahSdkConfig,
                globalConfig,
                new InitCallbackAdapter(this));
    }

    @Override
    public String getAdapterVersion() {
        return "15.1.4002-151.08131";
    }

    @Override
    public boolean isClientBid() {
        return true;
    }
}
