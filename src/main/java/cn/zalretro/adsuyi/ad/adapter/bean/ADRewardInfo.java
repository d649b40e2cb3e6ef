/*
 * Wraps a loaded rewarded-video ad so the caller can show it and query its state, handing display
 * and expiry to the ADRewardLoader passed in at construction. showRewardVod marks the ad as shown
 * before asking the loader to display it. The reward map is created on first read or replaced
 * through setRewardMap.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;

import java.util.HashMap;
import java.util.Map;

public class ADRewardInfo extends ADBaseInfo<ADSuyiRewardVodAdListener> implements ADSuyiRewardVodAdInfo {

    private boolean shown;
    private ADRewardLoader rewardLoader;
    private Map<String, Object> rewardMap;

    public ADRewardInfo(ADSuyiAdapterParams params, ADRewardLoader rewardLoader) {
        super(params);
        this.rewardLoader = rewardLoader;
    }

    @Override
    public void showRewardVod(@NonNull Activity activity) {
        // With no loader, nothing is displayed and hasShown stays false.
        if (rewardLoader != null) {
            shown = true;
            rewardLoader.adapterShow(activity);
        }
    }

    @Override
    public Map<String, Object> getRewardMap() {
        // A map set to null through setRewardMap is also replaced here by a fresh empty map, so
        // callers never get null back.
        if(rewardMap == null){
            rewardMap = new HashMap<>();
        }
        return rewardMap;
    }

    public void setRewardMap(final Map<String, Object> rewardMap) {
        this.rewardMap = rewardMap;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        // False when there is no loader; otherwise the loader alone decides expiry.
        return rewardLoader != null && rewardLoader.hasExpired();
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
