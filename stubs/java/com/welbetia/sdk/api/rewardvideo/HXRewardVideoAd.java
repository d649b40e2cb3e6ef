// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.api.HXAdView;
import com.welbetia.sdk.api.HXBaseAd;
import com.welbetia.sdk.api.HXSdk;

/**
 * Answers a reward request with one placeholder "video" shown full screen. It plays for
 * PLAY_SECONDS after it is shown, then ends and rewards the user; closing it earlier rewards
 * nothing.
 */
public class HXRewardVideoAd extends HXBaseAd implements HXAdView.Events {

    static final int PLAY_SECONDS = 5;

    private final HXRewardVideoAdListener listener;
    private HXRewardVideoAdInteractionListener interactionListener;
    private Dialog dialog;
    private final Runnable playEnd = this::playEnd;

    public HXRewardVideoAd(Context context, HXRewardVideoAdRequest request, HXRewardVideoAdListener listener) {
        super(request.slotId);
        this.listener = listener;
    }

    public void setInteractionListener(HXRewardVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void loadAd() {
        HXSdk.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onAdLoadError(noSlot());
                return;
            }
            markLoaded();
            listener.onAdLoadSuccess(this);
        });
    }

    public void showAd(Activity activity) {
        if (!isReady()) {
            if (interactionListener != null) interactionListener.onAdShowError(new AdError(-2, "ad is not ready"));
            return;
        }
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        HXAdView view = new HXAdView(activity, label("激励视频"), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, this);
        dialog.setContentView(view, view.getLayoutParams());
        dialog.show();
    }

    private void playEnd() {
        if (interactionListener == null) return;
        interactionListener.onVideoAdPlayEnd();
        interactionListener.onUserRewarded();
    }

    @Override
    public void onExpose() {
        if (interactionListener != null) {
            interactionListener.onAdShow();
            interactionListener.onVideoAdPlayStart();
        }
        HXSdk.postDelayed(playEnd, PLAY_SECONDS * 1000L);
    }

    @Override
    public void onClick() {
        if (interactionListener != null) interactionListener.onAdClick();
    }

    @Override
    public void onClose() {
        HXSdk.cancel(playEnd);
        dialog.dismiss();
        if (interactionListener != null) interactionListener.onAdClose();
    }
}
