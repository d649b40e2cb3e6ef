/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADSplashInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADSplashListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.core.util.PriceUtil;

public abstract class ADSplashLoader extends ADBaseLoader<ADSuyiSplashAd, ADSuyiSplashAdListener, ADSplashListener> {

    @Override
    protected ADSplashListener createListener(String posId, String platform, ADSuyiSplashAdListener appListener) {
        return new ADSplashListener(posId, platform, appListener);
    }

    public ADSplashInfo getSplashInfo() {
        return (ADSplashInfo) adInfo;
    }

    /** True when the core draws the skip view and count-down; the adapters draw their own. */
    public boolean isSetSkipView() {
        return false;
    }

    public abstract void adapterShow(ViewGroup container);

    public void callSuccess() {
        if (getListener() == null) {
            return;
        }
        ADSplashInfo info = new ADSplashInfo(getAdapterParams(), this);
        info.setAdListener(getAppListener());
        adInfo = info;
        getListener().onAdReceive(info);
    }

    public void callSuccess(int ecpmCent) {
        callSuccess();
        if (adInfo != null) {
            ((ADSplashInfo) adInfo).setBidECPMYuan(PriceUtil.centToYuan(ecpmCent));
        }
    }

    public void callSkip() {
        if (getListener() != null && adInfo != null) {
            getListener().onAdSkip((ADSplashInfo) adInfo);
        }
    }

    public void callTick(long millisUntilFinished) {
        if (getListener() != null) {
            getListener().onADTick(millisUntilFinished);
        }
    }

    public void callReward() {
        if (getListener() != null && adInfo != null) {
            getListener().onReward((ADSplashInfo) adInfo);
        }
    }
}
