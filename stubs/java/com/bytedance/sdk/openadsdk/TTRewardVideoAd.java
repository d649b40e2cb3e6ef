// Stand-in for the GroMore / Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had: a plain placeholder.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import standin.ads.PlaceholderAdView;

/**
 * A rewarded video: the placeholder covers the Activity; VIDEO_TIME after it shows the video
 * completes and the reward of the request is granted. Its close label closes it.
 */
public class TTRewardVideoAd {

    public static final long VIDEO_TIME = 5000;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    private final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows once. */
    public void showRewardVideoAd(Activity activity) {
        if (shown || activity == null) {
            return;
        }
        shown = true;
        new PlaceholderAdView(activity, 0, 0, "关闭", () -> {
            if (listener != null) {
                listener.onAdShow();
            }
            handler.postDelayed(() -> {
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
                }
            }, VIDEO_TIME);
        }, () -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }, () -> {
            handler.removeCallbacksAndMessages(null);
            if (listener != null) {
                listener.onAdClose();
            }
        }).showIn(activity);
    }
}
