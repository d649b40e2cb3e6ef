/*
 * Initializes the Meishu ad SDK for the ADSuyi mediation layer and reports the outcome through the
 * base initer callbacks. init first turns away old Android versions. It then builds an MSAdConfig
 * from the app id, the ADSuyiSdk singleton settings and the optional init config. It also passes a
 * ConfigCustomController that reads the same config for every privacy query. A null init config is
 * treated as allowing everything and turns debug on.
 */
package cn.zalretro.adsuyi.adapter.msad;

import android.content.Context;
import android.hardware.Sensor;
import android.text.TextUtils;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.adapter.msad.helper.DeviceCompat;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;

/**
 * 描述：美数广告前置
 */
public class ADSuyiIniter extends ADBaseIniter {

    @Override
    public void init(Context context, String appId, String appKey, ADSuyiInitConfig initConfig) {
        // On devices DeviceCompat flags as too old, init fails with its code and message, and
        // AdSdk.init is never called.
        if(DeviceCompat.isLowAndroidVersion()){
            callInitFailed(DeviceCompat.initCode, DeviceCompat.initSkipMessage);
            return;
        }
        // A null config turns debug on; the download tip type comes from getDownloadTipsType and
        // the custom controller gets this initer and the same config.
        MSAdConfig.Builder builder = new MSAdConfig.Builder()
                .appId(appId)
                .enableDebug(initConfig == null || initConfig.isDebug())
                .enableBootId(HYJGInitManager.getInstance().enableBootId())
                .enableSdkPersonalRecommend(ADSuyiSdk.getInstance().getPersonalizedAdEnabled())
                // 关闭SDK内部的apk安装广播监听
                .enableInstallBroadcast(false)
                .downloadConfirm(getDownloadTipsType())
                .customController(new ConfigCustomController(this, initConfig));

        // Sensor types are disabled only when a config exists and forbids sensors; with no config
        // they all stay enabled.
        if (initConfig != null && !initConfig.isCanUseSensor()) {
            // 关闭摇一摇
            builder.disableSensorType(Sensor.TYPE_ACCELEROMETER);
            builder.disableSensorType(Sensor.TYPE_GRAVITY);
            // 如果需要调用自己陀螺仪需要注释下面一行
            builder.disableSensorType(Sensor.TYPE_GYROSCOPE);
        }
        if(initConfig != null && !TextUtils.isEmpty(initConfig.getWxAppId())){
            builder.setWxAppid(initConfig.getWxAppId());
        }

        // Success is reported as soon as AdSdk.init returns, without waiting for any callback from
        // the SDK.
        AdSdk.init(context, builder.build());
        callInitSuccess();
    }

    /**
     * 用于判断下载弹窗提示的类型
     */
    public int getDownloadTipsType() {
        // Any non-zero download tip setting maps to 1 and zero maps to 2, e.g. a setting of 3
        // gives 1.
        if (ADSuyiSdk.getInstance().getDownloadTip() != 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public String getAdapterVersion() {
        return "3.0.6.8.09021";
    }

    @Override
    public boolean isClientBid() {
        return true;
    }

    @Override
    public boolean isParallelLoad() {
        return true;
    }

    @Override
    public void setPersonalizedAdEnabled(boolean personalizedAdEnabled) {

    }



}
