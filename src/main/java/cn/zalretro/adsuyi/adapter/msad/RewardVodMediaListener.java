/*
 * Maps reward video playback events to RewardVodAdLoader: an error becomes callVideoError,
 * completion becomes callVideoComplete, and start, pause, resume and skip are ignored.
 */
package cn.zalretro.adsuyi.adapter.msad;

import com.meishu.sdk.core.ad.reward.RewardAdMediaListener;

/**
 *   激励视频媒体交互事件
 */
class RewardVodMediaListener implements RewardAdMediaListener {

    final RewardVodAdLoader adLoader;

    RewardVodMediaListener(RewardVodAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoError() {
        // The callback has no parameters, so a fixed code and the callback name are sent.
        adLoader.callVideoError(-1, "onVideoError");
    }

    @Override
    public void onVideoCompleted() {
        adLoader.callVideoComplete();
    }

    @Override
    public void onSkippedVideo() {

    }

}
