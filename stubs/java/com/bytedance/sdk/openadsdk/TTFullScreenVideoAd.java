// Stand-in for the GroMore / Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had: a plain placeholder.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import standin.ads.PlaceholderAdView;

/** A full-screen video: the placeholder covers the Activity until its close label is tapped. */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows once. */
    public void showFullScreenVideoAd(Activity activity) {
        if (shown || activity == null) {
            return;
        }
        shown = true;
        new PlaceholderAdView(activity, 0, 0, "关闭", () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClose();
            }
        }).showIn(activity);
    }
}
