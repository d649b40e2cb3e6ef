/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADInterstitialInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADInterstitialListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.core.util.PriceUtil;

/** A received interstitial is reported as received and then as ready to show. */
public abstract class ADInterstitialLoader extends ADBaseLoader<ADSuyiInterstitialAd, ADSuyiInterstitialAdListener, ADInterstitialListener> {

    @Override
    protected ADInterstitialListener createListener(String posId, String platform, ADSuyiInterstitialAdListener appListener) {
        return new ADInterstitialListener(posId, platform, appListener);
    }

    public abstract void adapterShow(Context context);

    public void callSuccess() {
        callSuccess(0);
    }

    public void callSuccess(int ecpmCent) {
        if (getListener() == null) {
            return;
        }
        ADInterstitialInfo info = new ADInterstitialInfo(getAdapterParams(), this);
        info.setAdListener(getAppListener());
        info.setBidECPMYuan(PriceUtil.centToYuan(ecpmCent));
        adInfo = info;
        getListener().onAdReceive(info);
        if (getListener() != null && getListener().getAdListener() != null) {
            getListener().getAdListener().onAdReady(info);
        }
    }
}
