// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.MsAdView;
import com.meishu.sdk.core.utils.AdError;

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
        MsAd.MAIN.post(() -> {
            if (TextUtils.isEmpty(slot.getPid())) {
                listener.onLoadFail(new AdError(-1, "pid is empty"));
                return;
            }
            Reward ad = new Reward(slot);
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        });
    }

    static class Reward extends MsAd implements RewardVideoAd, MsAdView.Events {
        private RewardInteractionListener interactionListener;
        private RewardAdMediaListener mediaListener;
        private Dialog dialog;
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
            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setCancelable(false);
            MsAdView view = new MsAdView(activity, label("激励视频"), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, this);
            dialog.setContentView(view, view.getLayoutParams());
            dialog.show();
        }

        private void complete() {
            completed = true;
            if (mediaListener != null) mediaListener.onVideoCompleted();
            Map<String, Object> reward = new HashMap<>();
            reward.put("pid", slot.getPid());
            if (interactionListener != null) interactionListener.onReward(reward);
        }

        @Override
        public void onExpose() {
            if (interactionListener != null) interactionListener.onAdExposure();
            if (mediaListener != null) mediaListener.onVideoStart();
            MAIN.postDelayed(complete, PLAY_SECONDS * 1000L);
        }

        @Override
        public void onClick() {
            if (interactionListener != null) interactionListener.onAdClicked();
        }

        @Override
        public void onClose() {
            MAIN.removeCallbacks(complete);
            if (!completed && mediaListener != null) mediaListener.onSkippedVideo();
            dialog.dismiss();
            if (interactionListener != null) interactionListener.onAdClosed();
        }
    }
}
