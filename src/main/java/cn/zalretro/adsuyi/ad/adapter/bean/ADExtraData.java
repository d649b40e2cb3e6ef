/*
 * Carries per-request options for an ad load as plain fields with getters and setters. These cover
 * size, count, mute, reward data, orientation, timeout and an open extra map. Two accessors add
 * logic: setTimeOut ignores non-positive values, and isAdShakeDisable lets the SDK's init config
 * override the stored flag.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import java.util.Map;

public class ADExtraData {

    private String adType;
    private boolean adShakeDisable;
    private boolean immersive;

    private int adWidth;
    private int adHeight;

    private int contentSize;

    private boolean mute;
    private String rewardUserId;
    private String rewardCustom;
    /**
     * Defaults to one ad per request; setAdCount stores any value without checking it.
     */
    private int adCount = 1;

    private Map<String, Object> extraMap;

    private int screenOrientation;

    /**
     * Defaults to 5000 and is kept unless setTimeOut receives a positive value.
     */
    private int timeOut = 5000;

    /**
     * Package-private, so classes in this package may read or replace it directly, bypassing the
     * accessors.
     */
    Map<String, String> rewardCallbackExtraData;

    public int getTimeOut() {
        return timeOut;
    }

    /**
     * Zero or negative input leaves the previous value: setTimeOut(0) keeps 5000, while
     * setTimeOut(3000) stores 3000.
     */
    public void setTimeOut(int timeOut) {
        if (timeOut > 0) {
            this.timeOut = timeOut;
        }

    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * When the SDK config exists and reports that sensors may not be used, shake is reported as
     * disabled whatever the stored flag says. With no config, or with sensors allowed, the value
     * from setAdShakeDisable is returned.
     */
    public boolean isAdShakeDisable() {
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        if (config != null) {
            if (!config.isCanUseSensor()) {
                return true;
            }
        }
        return adShakeDisable;
    }

    public void setAdShakeDisable(boolean adShakeDisable) {
        this.adShakeDisable = adShakeDisable;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }


    public int getContentSize() {
        return contentSize;
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }


    public String getRewardUserId() {
        return rewardUserId;
    }

    public void setRewardUserId(String rewardUserId) {
        this.rewardUserId = rewardUserId;
    }

    public String getRewardCustom() {
        return rewardCustom;
    }

    public void setRewardCustom(String rewardCustom) {
        this.rewardCustom = rewardCustom;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public Map<String, String > getRewardCallbackExtraData() {
        return rewardCallbackExtraData;
    }

    public void setRewardCallbackExtraData(Map<String, String> rewardCallbackExtraData) {
        this.rewardCallbackExtraData = rewardCallbackExtraData;
    }
}
