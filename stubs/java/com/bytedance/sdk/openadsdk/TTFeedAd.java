// Stand-in for the GroMore / Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had: a plain placeholder.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import standin.ads.PlaceholderAdView;

/** A template feed ad: the placeholder at the accepted width; its close label is the dislike choice. */
public class TTFeedAd {

    private final Activity activity;
    private final AdSlot slot;
    private PlaceholderAdView view;
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    TTFeedAd(Activity activity, AdSlot slot) {
        this.activity = activity;
        this.slot = slot;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public View getAdView() {
        if (view == null && !destroyed) {
            view = new PlaceholderAdView(activity, slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), "关闭",
                    () -> {
                        if (!destroyed && renderListener != null) {
                            renderListener.onAdShow();
                        }
                    }, () -> {
                        if (!destroyed && renderListener != null) {
                            renderListener.onAdClick();
                        }
                    }, () -> {
                        if (!destroyed && dislikeCallback != null) {
                            dislikeCallback.onSelected(0, "关闭", false);
                        }
                    });
        }
        return view;
    }

    /**
     * Rendering succeeds at once with the accepted size and isExpress always true, and
     * onRenderFail is never called, unlike the real SDK, where rendering can fail.
     */
    public void render() {
        View adView = getAdView();
        if (adView != null && renderListener != null) {
            renderListener.onRenderSuccess(adView, slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), true);
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
