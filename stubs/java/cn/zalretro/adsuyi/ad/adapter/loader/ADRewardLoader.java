/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADRewardInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADRewardListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.core.util.PriceUtil;

import java.util.Map;

public abstract class ADRewardLoader extends ADBaseLoader<ADSuyiRewardVodAd, ADSuyiRewardVodAdListener, ADRewardListener> {

    @Override
    protected ADRewardListener createListener(String posId, String platform, ADSuyiRewardVodAdListener appListener) {
        return new ADRewardListener(posId, platform, appListener);
    }

    public abstract void adapterShow(Context context);

    public void callSuccess() {
        callSuccess(0);
    }

    public void callSuccess(int ecpmCent) {
        if (getListener() == null) {
            return;
        }
        ADRewardInfo info = new ADRewardInfo(getAdapterParams(), this);
        info.setAdListener(getAppListener());
        info.setBidECPMYuan(PriceUtil.centToYuan(ecpmCent));
        adInfo = info;
        getListener().onAdReceive(info);
    }

    public void callVideoCache() {
        if (getListener() != null && adInfo != null) {
            getListener().onVideoCache((ADRewardInfo) adInfo);
        }
    }

    public void callReward() {
        if (getListener() != null && adInfo != null) {
            getListener().onReward((ADRewardInfo) adInfo);
        }
    }

    public void callReward(Map<String, Object> rewardMap) {
        if (adInfo != null) {
            ((ADRewardInfo) adInfo).setRewardMap(rewardMap);
        }
        callReward();
    }

    public void callVideoComplete() {
        if (getListener() != null && adInfo != null) {
            getListener().onVideoComplete((ADRewardInfo) adInfo);
        }
    }

    public void callVideoError(int code, String message) {
        if (getListener() != null && adInfo != null) {
            getListener().onVideoError((ADRewardInfo) adInfo, code, message);
        }
    }
}
