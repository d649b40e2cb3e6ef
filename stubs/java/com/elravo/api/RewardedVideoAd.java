// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elravo.sdk.ui.NoahSoundSwitchButton;

/**
 * A reward video: a full-screen placeholder "video" over the activity it was loaded for. It plays
 * PLAY_SECONDS once shown, then ends and rewards the user; closing it earlier rewards nothing.
 */
public class RewardedVideoAd extends NoahAd {

    public interface AdListener {
        void onAdLoaded(RewardedVideoAd rewardedVideoAd);

        void onAdShown(RewardedVideoAd rewardedVideoAd);

        void onVideoStart(RewardedVideoAd rewardedVideoAd);

        void onVideoEnd(RewardedVideoAd rewardedVideoAd);

        void onRewarded(RewardedVideoAd rewardedVideoAd);

        void onAdClicked(RewardedVideoAd rewardedVideoAd);

        void onAdClosed(RewardedVideoAd rewardedVideoAd);

        void onAdError(AdError adError);
    }

    static final int PLAY_SECONDS = 5;

    private AdListener listener;
    private final Runnable playEnd = this::playEnd;

    RewardedVideoAd(Context context, String slotId, AdListener listener) {
        super(context, slotId);
        this.listener = listener;
    }

    public static void getAd(final Context context, final String slotId, final AdListener listener) {
        load(slotId, listener::onAdError, () -> listener.onAdLoaded(new RewardedVideoAd(context, slotId, listener)));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        Activity activity = showActivity(listener::onAdError);
        if (activity == null) {
            return;
        }
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        AdPlaceholder view = new AdPlaceholder(activity, "广告 · 激励视频", ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        int size = AdPlaceholder.dp(activity, 32);
        view.addView(new NoahSoundSwitchButton(activity), new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
        view.setOnClickListener(v -> listener.onAdClicked(this));
        view.addButton("关闭", () -> {
            handler.removeCallbacks(playEnd);
            dialog.dismiss();
            listener.onAdClosed(this);
        });
        watchExposure(view, () -> {
            listener.onAdShown(this);
            listener.onVideoStart(this);
            handler.postDelayed(playEnd, PLAY_SECONDS * 1000L);
        });
        dialog.setContentView(view, view.getLayoutParams());
        dialog.show();
    }

    private void playEnd() {
        listener.onVideoEnd(this);
        listener.onRewarded(this);
    }
}
