// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.welbetia.sdk.api.HXBaseAd;
import com.welbetia.sdk.api.HXSdk;
import standin.ads.PlaceholderAdView;

/**
 * Answers a reward request with one placeholder "video" shown full screen. It plays for
 * PLAY_SECONDS after it is shown, then ends and rewards the user; closing it earlier rewards
 * nothing.
 */
public class HXRewardVideoAd extends HXBaseAd {

    static final int PLAY_SECONDS = 5;

    private final HXRewardVideoAdListener listener;
    private HXRewardVideoAdInteractionListener interactionListener;
    private final Runnable playEnd = this::playEnd;

    public HXRewardVideoAd(Context context, HXRewardVideoAdRequest request, HXRewardVideoAdListener listener) {
        super(request.slotId);
        this.listener = listener;
    }

    public void setInteractionListener(HXRewardVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void loadAd() {
        answerLoad(listener::onAdLoadError, () -> listener.onAdLoadSuccess(this));
    }

    public void showAd(Activity activity) {
        if (!readyToShow(interactionListener)) return;
        new PlaceholderAdView(activity, 0, 0, "关闭", this::shown, () -> {
            if (interactionListener != null) interactionListener.onAdClick();
        }, () -> {
            HXSdk.cancel(playEnd);
            if (interactionListener != null) interactionListener.onAdClose();
        }).withLabel(label("激励视频")).showIn(activity);
    }

    private void playEnd() {
        if (interactionListener == null) return;
        interactionListener.onVideoAdPlayEnd();
        interactionListener.onUserRewarded();
    }

    private void shown() {
        if (interactionListener != null) {
            interactionListener.onAdShow();
            interactionListener.onVideoAdPlayStart();
        }
        HXSdk.postDelayed(playEnd, PLAY_SECONDS * 1000L);
    }
}
