/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.AdTypes;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiBannerAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.core.base.BaseAdLoader;

/** A banner shows itself in the given container when received. */
public class ADSuyiBannerAd extends BaseAdLoader<ADSuyiBannerAdListener> {

    private final ViewGroup container;

    public ADSuyiBannerAd(Activity activity, ViewGroup container) {
        super(activity);
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public String getAdType() {
        return AdTypes.BANNER;
    }

    /** A network's own loader hands the received banner here; it is shown in the container. */
    @Override
    protected ADSuyiBannerAdListener networkListener(final ADSuyiBannerAdListener app) {
        if (app == null) {
            return null;
        }
        return new ADSuyiBannerAdListener() {
            @Override
            public void onAdReceive(ADSuyiAdInfo adInfo) {
                app.onAdReceive(adInfo);
                if (adInfo instanceof ADSuyiBannerAdInfo && !isReleased() && container != null) {
                    ((ADSuyiBannerAdInfo) adInfo).showBanner(container);
                }
            }

            @Override
            public void onAdExpose(ADSuyiAdInfo adInfo) {
                app.onAdExpose(adInfo);
            }

            @Override
            public void onAdClick(ADSuyiAdInfo adInfo) {
                app.onAdClick(adInfo);
            }

            @Override
            public void onAdClose(ADSuyiAdInfo adInfo) {
                app.onAdClose(adInfo);
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                app.onAdFailed(error);
            }
        };
    }
}
