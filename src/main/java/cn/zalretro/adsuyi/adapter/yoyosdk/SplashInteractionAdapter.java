/*
 * Maps splash display events onto SplashAdLoader: showing and clicking become expose and click. A
 * show failure, a video error, onTimeOver and a close all end the ad through callClose. Video
 * start, skip and completion are ignored.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.quaralix.sdk.core.scene.SplashInteractionListenerSimple;

class SplashInteractionAdapter extends SplashInteractionListenerSimple {

    final SplashAdLoader loader;

    SplashInteractionAdapter(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShowed() {
        loader.callExpose();
    }

    @Override
    public void onAdClicked() {
        loader.callClick();
    }

    @Override
    public void onAdShowFail(int i, String s) {
        ADSuyiLogUtil.d("onAdShowFail code : " + i + " msg : " + s);
        loader.callClose();
    }

    @Override
    public void onAdClosed() {
        // A close is dropped once the loader is marked released, while the other paths here call
        // callClose unconditionally.
        if (loader.released) {
            return;
        }
        loader.callClose();
    }

    @Override
    public void onTimeOver() {
        loader.callClose();
    }

    @Override
    public void onVideoError(int i, String s) {
        ADSuyiLogUtil.d("onAdShowFail code : " + i + " msg : " + s);
        loader.callClose();
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoSkipped() {
    }

    @Override
    public void onVideoStart() {
    }
}
