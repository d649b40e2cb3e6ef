// Stand-in for the GroMore / Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had: a plain placeholder.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import standin.ads.PlaceholderAdView;

/** A banner: the placeholder at the accepted size; its close label is the dislike choice. */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Activity activity;
    private final AdSlot slot;
    private PlaceholderAdView view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    TTNativeExpressAd(Activity activity, AdSlot slot) {
        this.activity = activity;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * Without an interaction listener nothing is built and getExpressAdView stays null. When a
     * view is built, onRenderFail is never called, unlike the real SDK, where rendering can fail.
     */
    public void render() {
        if (destroyed || listener == null) {
            return;
        }
        view = new PlaceholderAdView(activity, slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), "关闭",
                () -> {
                    if (!destroyed) {
                        listener.onAdShow(view, 1);
                    }
                }, () -> {
                    if (!destroyed) {
                        listener.onAdClicked(view, 1);
                    }
                }, () -> {
                    if (!destroyed && dislikeCallback != null) {
                        dislikeCallback.onSelected(0, "关闭", false);
                    }
                });
        listener.onRenderSuccess(view, slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight());
    }

    public void destroy() {
        destroyed = true;
    }
}
