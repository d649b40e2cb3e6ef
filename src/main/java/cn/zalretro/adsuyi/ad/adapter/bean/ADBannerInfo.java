/*
 * Wraps a loaded banner for the caller: showBanner hands the container to the ADBannerLoader and
 * records that the ad was shown, hasExpired asks the loader, and isReady returns true
 * unconditionally.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiBannerAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;

public class ADBannerInfo extends ADBaseInfo<ADSuyiBannerAdListener> implements ADSuyiBannerAdInfo {

    private boolean shown;

    private ADBannerLoader loader;

    public ADBannerInfo(final ADSuyiAdapterParams adSuyiAdapterParams, final ADBannerLoader loader) {
        super(adSuyiAdapterParams);
        this.loader = loader;
    }

    @Override
    public void showBanner(final ViewGroup parentView) {
        if (loader != null) {
            shown = true;
            // The container is cleared first, so the loader's banner view ends up as its only
            // content. The shown flag is set before the loader draws; with no loader nothing
            // changes and hasShown stays false.
            parentView.removeAllViews();
            loader.adapterShow(parentView);
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        return loader != null && loader.hasExpired();
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
