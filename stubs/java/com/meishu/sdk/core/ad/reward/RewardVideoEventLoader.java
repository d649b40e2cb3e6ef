// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.ad.MsAdSlot;
import standin.ads.PlaceholderAdView;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers a reward request with one placeholder "video" shown full screen. It plays for
 * PLAY_SECONDS after it is shown, then completes and grants the reward; closing it earlier skips
 * the video and grants nothing.
 */
public class RewardVideoEventLoader {

    static final int PLAY_SECONDS = 5;

    private final MsAdSlot slot;
    private final RewardAdLoadListener listener;

    public RewardVideoEventLoader(Context context, MsAdSlot slot, RewardAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MsAd.answerOne(slot, listener, () -> new Reward(slot));
    }

    static class Reward extends MsAd implements RewardVideoAd {
        private RewardInteractionListener interactionListener;
        private RewardAdMediaListener mediaListener;
        private boolean completed;
        private final Runnable complete = this::complete;

        Reward(MsAdSlot slot) {
            super(slot);
        }

        @Override
        public void setInteractionListener(RewardInteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void setMediaListener(RewardAdMediaListener listener) {
            mediaListener = listener;
        }

        @Override
        public void showAd(Activity activity) {
            new PlaceholderAdView(activity, 0, 0, "关闭", this::shown, () -> {
                if (interactionListener != null) interactionListener.onAdClicked();
            }, this::closed).withLabel(label("激励视频")).showIn(activity);
        }

        private void complete() {
            completed = true;
            if (mediaListener != null) mediaListener.onVideoCompleted();
            Map<String, Object> reward = new HashMap<>();
            reward.put("pid", slot.getPid());
            if (interactionListener != null) interactionListener.onReward(reward);
        }

        private void shown() {
            if (interactionListener != null) interactionListener.onAdExposure();
            if (mediaListener != null) mediaListener.onVideoStart();
            MAIN.postDelayed(complete, PLAY_SECONDS * 1000L);
        }

        private void closed() {
            MAIN.removeCallbacks(complete);
            if (!completed && mediaListener != null) mediaListener.onSkippedVideo();
            if (interactionListener != null) interactionListener.onAdClosed();
        }
    }
}
