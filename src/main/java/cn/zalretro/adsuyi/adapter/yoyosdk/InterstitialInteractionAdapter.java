/*
 * Relays interstitial display events to InterstitialAdLoader. Showing, clicking and closing map to
 * the loader's expose, click and close callbacks. A show failure is only logged, and the video
 * callbacks are left empty.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.quaralix.sdk.core.scene.InterstitialInteractionListenerSimple;

class InterstitialInteractionAdapter extends InterstitialInteractionListenerSimple {

    final InterstitialAdLoader loader;

    InterstitialInteractionAdapter(InterstitialAdLoader loader) {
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
        // A show failure reaches no loader callback, so the loader sees neither a close nor an
        // error for it.
        ADSuyiLogUtil.d("展示异常 code :" + i + " msg : " + s);
    }

    @Override
    public void onAdClosed() {
        loader.callClose();
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError(int i, String s) {
    }

    @Override
    public void onVideoSkipped() {
    }

    @Override
    public void onVideoStart() {
    }

}
