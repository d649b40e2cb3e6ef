/*
 * Maps banner display events onto the BannerAdLoader: show becomes callExpose, click becomes
 * callClick and close becomes callClose.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.quaralix.sdk.core.scene.BannerInteractionListenerSimple;

class BannerInteractionCallback extends BannerInteractionListenerSimple {

    final BannerAdLoader loader;

    BannerInteractionCallback(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        loader.callClick();
    }

    @Override
    public void onAdClosed() {
        loader.callClose();
    }

    @Override
    public void onAdShowFail(int code, String message) {
        // A show failure is only logged; no loader method is called for it.
        ADSuyiLogUtil.d("展示异常 code :" + code + " msg : " + message);
    }

    @Override
    public void onAdShowed() {
        loader.callExpose();
    }

    /**
     * Video events are ignored for banners.
     */
    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError(int code, String message) {
    }

    @Override
    public void onVideoSkipped() {
    }

    @Override
    public void onVideoStart() {
    }
}
