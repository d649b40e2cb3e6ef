/*
 * Forwards the reward video's click, exposure, reward and close events one-to-one to the matching
 * RewardVodAdLoader callbacks, passing the SDK's reward map through as given.
 */
package cn.zalretro.adsuyi.adapter.msad;

import com.meishu.sdk.core.ad.reward.RewardInteractionListener;

import java.util.Map;

/**
 *   激励视频交互事件
 */
class RewardVodInteractionListener implements RewardInteractionListener {

    final RewardVodAdLoader adLoader;

    RewardVodInteractionListener(RewardVodAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onAdClicked() {
        adLoader.callClick();
    }

    @Override
    public void onAdExposure() {
        adLoader.callExpose();
    }

    @Override
    public void onReward(Map<String, Object> map) {
        adLoader.callReward(map);
    }

    @Override
    public void onAdClosed() {
        adLoader.callClose();
    }

}
