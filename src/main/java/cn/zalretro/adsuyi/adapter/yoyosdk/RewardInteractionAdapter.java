package cn.zalretro.adsuyi.adapter.yoyosdk;

import android.os.Bundle;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.quaralix.sdk.core.scene.RewardInteractionListenerSimple;

/**
 * Maps reward video events onto the loader; the skip and start callbacks are ignored.
 */
class RewardInteractionAdapter extends RewardInteractionListenerSimple {

    final RewardVodAdLoader loader;

    RewardInteractionAdapter(RewardVodAdLoader loader) {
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

    /**
     * A show failure is logged and forwarded as a video error, like the video error below.
     */
    @Override
    public void onAdShowFail(int i, String s) {
        ADSuyiLogUtil.d("展示异常 code :" + i + " msg : " + s);
        loader.callVideoError(i, s);
    }

    @Override
    public void onVideoError(int i, String s) {
        loader.callVideoError(i, s);
    }

    @Override
    public void onAdClosed() {
        loader.callClose();
    }

    /**
     * The reward is reported only when the verify flag is set; the bundle is not read.
     */
    @Override
    public void onRewardVerify(boolean b, Bundle bundle) {
        if (b) {
            loader.callReward();
        }
    }

    @Override
    public void onVideoComplete() {
        loader.callVideoComplete();
    }

    @Override
    public void onVideoSkipped() {
    }

    @Override
    public void onVideoStart() {
    }
}
