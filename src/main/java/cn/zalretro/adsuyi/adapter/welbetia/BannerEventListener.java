/*
 * Forwards click, show and close events from an express banner to the BannerAdLoader reached
 * through the BannerNativeListener that created it, with show mapped to callExpose.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import com.welbetia.sdk.api.natives.HXExpressBannerAd;

class BannerEventListener implements HXExpressBannerAd.BannerEventListener {

    final BannerNativeListener loader;

    BannerEventListener(BannerNativeListener loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClick() {
        loader.loader.callClick();
    }

    @Override
    public void onAdShow() {
        loader.loader.callExpose();
    }

    @Override
    public void onAdClose() {
        loader.loader.callClose();
    }

}
