/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBannerInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADBannerListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.core.util.PriceUtil;

/** A received banner is reported, then shown at once in the banner ad's container. */
public abstract class ADBannerLoader extends ADBaseLoader<ADSuyiBannerAd, ADSuyiBannerAdListener, ADBannerListener> {

    @Override
    protected ADBannerListener createListener(String posId, String platform, ADSuyiBannerAdListener appListener) {
        return new ADBannerListener(posId, platform, appListener);
    }

    public abstract void adapterShow(ViewGroup container);

    public void callSuccess() {
        callSuccess(0);
    }

    public void callSuccess(int ecpmCent) {
        if (getListener() == null) {
            return;
        }
        ADBannerInfo info = new ADBannerInfo(getAdapterParams(), this);
        info.setAdListener(getAppListener());
        info.setBidECPMYuan(PriceUtil.centToYuan(ecpmCent));
        adInfo = info;
        getListener().onAdReceive(info);
        if (getListener() != null && getSuyiAd().getContainer() != null) {
            info.showBanner(getSuyiAd().getContainer());
        }
    }
}
