/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.AdTypes;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiSplashAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.ad.widget.ADSuyiSplashAdContainer;
import cn.zalretro.adsuyi.core.base.BaseAdLoader;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

/**
 * loadOnly requests the ad; showSplash(parent) puts the splash container in a visible parent and
 * shows the received ad in it.
 */
public class ADSuyiSplashAd extends BaseAdLoader<ADSuyiSplashAdListener> {

    private static final long TIMEOUT = 5000;
    private static final long COUNT_DOWN_TIME = 5000;

    private boolean immersive;
    private ADSuyiSplashAdContainer container;
    private ADSuyiAdInfo received;

    public ADSuyiSplashAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getAdType() {
        return AdTypes.SPLASH;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public long getTimeout() {
        return TIMEOUT;
    }

    public long getCountDownTime() {
        return COUNT_DOWN_TIME;
    }

    public long getPlatformTimeout(String posId) {
        return TIMEOUT;
    }

    public ADSuyiSplashAdContainer getContainer() {
        if (container == null && getActivity() != null) {
            container = new ADSuyiSplashAdContainer(getActivity());
        }
        return container;
    }

    public void loadOnly(String posId) {
        loadAd(posId);
    }

    public void showSplash(ViewGroup parent) {
        if (isReleased() || parent == null || parent.getVisibility() != View.VISIBLE || getContainer() == null) {
            return;
        }
        ADSuyiViewUtil.addAdViewToAdContainer(parent, container);
        if (getLoader() instanceof ADSplashLoader) {
            ADSplashLoader loader = (ADSplashLoader) getLoader();
            if (loader.getSplashInfo() != null) {
                loader.getSplashInfo().showSplash(container);
            }
        } else if (received instanceof ADSuyiSplashAdInfo) {
            ((ADSuyiSplashAdInfo) received).showSplash(container);
        }
    }

    /** A network's own loader reports here; the splash it received is the one showSplash shows. */
    @Override
    protected ADSuyiSplashAdListener networkListener(final ADSuyiSplashAdListener app) {
        if (app == null) {
            return null;
        }
        return new ADSuyiSplashAdListener() {
            @Override
            public void onAdReceive(ADSuyiAdInfo adInfo) {
                received = adInfo;
                app.onAdReceive(adInfo);
            }

            @Override
            public void onAdSkip(ADSuyiAdInfo adInfo) {
                app.onAdSkip(adInfo);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                app.onADTick(millisUntilFinished);
            }

            @Override
            public void onReward(ADSuyiAdInfo adInfo) {
                app.onReward(adInfo);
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

    @Override
    public ADExtraData createExtraData(int count) {
        ADExtraData data = super.createExtraData(count);
        data.setImmersive(immersive);
        data.setTimeOut((int) TIMEOUT);
        return data;
    }
}
