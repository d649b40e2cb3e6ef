/*
 * Supplies the ad SDK's custom controller. Each permission flag is read from the ADSuyiInitConfig
 * given at construction, and a null config makes every flag false. Device identifiers are returned
 * from ADSuyiSdk without checking those flags. Location is served by a new SdkLocationProvider on
 * each request.
 */
package cn.zalretro.adsuyi.adapter.toutiao.storage;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.toutiao.TTSYInitManager;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：穿山甲自定义隐私数据控制器
 */
final class PrivacyController extends TTCustomController {
    
    /**
     * May be null; every flag check guards against that.
     */
    final ADSuyiInitConfig config;
    
    PrivacyController(ADSuyiInitConfig config) {
        this.config = config;
    }
    
    @Override
    public boolean isCanUsePhoneState() {
        return config != null && config.isCanUsePhoneState();
    }
    
    @Override
    public String getDevImei() {
        // 不判断权限
        return ADSuyiSdk.getInstance().getImei();
    }
    
    @Override
    public String getDevOaid() {
        return ADSuyiSdk.getInstance().getOAID();
    }
    
    @Override
    public boolean alist() {
        return config != null && config.isCanReadInstallList();
    }
    
    @Override
    public String getMacAddress() {
        // 不判断权限
        return ADSuyiSdk.getInstance().getMac();
    }
    
    @Override
    public boolean isCanUseLocation() {
        return config != null && config.isCanUseLocation();
    }
    
    /**
     * Android ID access follows the phone-state setting, not a separate flag.
     */
    @Override
    public boolean isCanUseAndroidId() {
        return config != null && config.isCanUsePhoneState();
    }
    
    @Override
    public String getAndroidId() {
        // 不判断权限
        return ADSuyiSdk.getInstance().getAndroidId();
    }
    
    /**
     * Keys are only ever added to switch features off. motion_info is added when the config
     * disallows sensors, and mcod when TTSYInitManager asks to throttle OAID retrieval. A null
     * config adds no motion_info.
     */
    @Override
    public Map<String, Object> userPrivacyConfig() {
        Map<String, Object> configMap = new HashMap<>();
        if (config != null && !config.isCanUseSensor()) {
            configMap.put("motion_info", "0");
        }
        if (TTSYInitManager.getInstance().getThrottleOaidRetrieval()) {
            configMap.put("mcod", "0");
        }
        return configMap;
    }
    
    @Override
    public boolean isCanUseWifiState() {
        return config != null && config.isCanUseWifiState();
    }
    
    @Override
    public boolean isCanUseWriteExternal() {
        return config != null && config.isCanUseReadWriteExternal();
    }
    
    /**
     * Always false, whatever the config says.
     */
    @Override
    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }
    
    @Override
    public LocationProvider getTTLocation() {
        return new SdkLocationProvider(this);
    }
}
