/*
 * Supplies the ad SDK's controller with privacy choices and device data. Each isCanUse/isSupport
 * check reads one flag from the ADSuyiInitConfig given at construction. Identifiers, the OAID and
 * the personalisation switch come from the ADSuyiSdk singleton at call time. When config is null,
 * every config-backed check answers false, so a missing config denies all of those permissions.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.quaralix.sdk.core.YoCustomController;
import com.quaralix.sdk.core.YoLocationProvider;

class AdCustomController implements YoCustomController {

    final ADSuyiIniter initer;
    final ADSuyiInitConfig config;

    AdCustomController(ADSuyiIniter initer, ADSuyiInitConfig config) {
        this.initer = initer;
        this.config = config;
    }

    @Override
    public boolean isCanUseLocation() {
        if (config != null) {
            return config.isCanUseLocation();
        }
        return false;
    }

    @Override
    public YoLocationProvider getLocation() {
        // A new provider is created on each call, and it reads the SDK's location only when asked,
        // so coordinates reflect the moment the SDK queries them rather than when this method ran.
        return new AdLocationProvider(this);
    }

    @Override
    public boolean isCanUsePhoneState() {
        if (config != null) {
            return config.isCanUsePhoneState();
        }
        return false;
    }

    @Override
    public String getDevImei() {
        // Identifiers are fetched from the singleton on every call and are not stored in this
        // class, so changes there are seen at once.
        return ADSuyiSdk.getInstance().getImei();
    }

    @Override
    public boolean isCanUseAndroidId() {
        if (config != null) {
            return config.isCanUsePhoneState();
        }
        return false;
    }

    @Override
    public String getAndroidId() {
        return ADSuyiSdk.getInstance().getAndroidId();
    }

    @Override
    public boolean isCanUseWifiState() {
        if (config != null) {
            return config.isCanUseWifiState();
        }
        return false;
    }

    @Override
    public String getMacAddress() {
        return ADSuyiSdk.getInstance().getMac();
    }

    @Override
    public boolean isCanUseStoragePermission() {
        if (config != null) {
            return config.isCanUseReadWriteExternal();
        }
        return false;
    }

    @Override
    public String getDevImsi() {
        return "";
    }

    @Override
    public boolean isCanUseAppList() {
        if (config != null) {
            return config.isCanReadInstallList();
        }
        return false;
    }

    @Override
    public boolean isSupportAdvanceInteraction() {
        if (config != null) {
            return config.isCanUseSensor();
        }
        return false;
    }

    /**
     * Reported as unsupported whatever the configuration says.
     */
    @Override
    public boolean isSupportMultiProcess() {
        return false;
    }

    @Override
    public String getOaid() {
        return ADSuyiSdk.getInstance().getOAID();
    }

    @Override
    public boolean isCanPersonalRecommend() {
        return ADSuyiSdk.getInstance().getPersonalizedAdEnabled();
    }
}
