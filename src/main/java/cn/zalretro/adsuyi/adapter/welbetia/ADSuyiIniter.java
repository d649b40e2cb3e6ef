/*
 * Initializes the HX SDK for the ADSuyi framework and reports the outcome through callInitSuccess
 * or callInitFailed. init first picks a device-info controller: a manager-backed one when a custom
 * source is registered with WelbetiaSYInitManager, otherwise one backed by the init config. It
 * then resolves the personalization limit, builds an HXConfig, and either reports success at once
 * or starts SDK init with an InitListenerAdapter attached. The static limitPersonalAds override is
 * shared by all instances and takes precedence over the global ADSuyiSdk setting.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import android.content.Context;
import android.text.TextUtils;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.welbetia.sdk.api.CompatMode;
import com.welbetia.sdk.api.HXConfig;
import com.welbetia.sdk.api.HXCustomController;
import com.welbetia.sdk.api.HXSdk;

public class ADSuyiIniter extends ADBaseIniter {

    /**
     * Null until setPersonalizedAdEnabled runs; while null, init falls back to the ADSuyiSdk
     * setting.
     */
    private static Boolean limitPersonalAds;


    @Override
    public String getAdapterVersion() {
        return "1.6.19.07221";
    }

    @Override
    public boolean isClientBid() {
        return true;
    }


    @Override
    public void init(Context context, String appId, String appName, ADSuyiInitConfig config) {
        HXCustomController customController;
        if (WelbetiaSYInitManager.getInstance().isUse()) {
            customController = new ManagerCustomController(this);
        } else {
            customController = new SdkCustomController(this, config);
        }
        boolean limitPersonalAds;
        // Example: after setPersonalizedAdEnabled(false) the override is true, so ads are limited
        // even if ADSuyiSdk enables personalization.
        if (ADSuyiIniter.limitPersonalAds != null) {
            limitPersonalAds = ADSuyiIniter.limitPersonalAds;
        } else {
            limitPersonalAds = !ADSuyiSdk.getInstance().getPersonalizedAdEnabled();
        }
        HXConfig.Builder builder = new HXConfig.Builder()
                .setAppId(appId)
                .setCustomController(customController)
                .setLimitPersonalAds(limitPersonalAds)
                .setCompatMode(CompatMode.V4);
        if (config != null && !TextUtils.isEmpty(config.getOaidCertPath())) {
            builder.setOaidCertName(config.getOaidCertPath());
        }
        // Registered before the isInit check; when the SDK is already initialized, no init call is
        // made and success is reported directly.
        HXSdk.getInstance().setOnInitListener(new InitListenerAdapter(this));
        if (HXSdk.getInstance().isInit()) {
            callInitSuccess();
        } else {
            HXSdk.getInstance().init(context, builder.build());
        }
    }


    @Override
    public void setPersonalizedAdEnabled(boolean personalizedAdEnabled) {
        // Only read by a later init call, and ignored there if the SDK is already initialized,
        // because the built config is then never used.
        limitPersonalAds = !personalizedAdEnabled;
    }


}
