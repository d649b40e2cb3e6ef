// Stand-in for the GroMore / Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had: a plain placeholder.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import standin.ads.PlaceholderAdView;

/** A splash: the placeholder at the accepted size; skipped by its label or closed SHOW_TIME after it shows. */
public class CSJSplashAd {

    public static final long SHOW_TIME = 5000;
    public static final int CLOSE_SKIP = 1;
    public static final int CLOSE_TIME_OVER = 2;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private PlaceholderAdView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdListener listener;
    private int closeType = CLOSE_SKIP;

    CSJSplashAd(Activity activity, AdSlot slot) {
        view = new PlaceholderAdView(activity, slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), "跳过",
                () -> {
                    handler.postDelayed(() -> {
                        closeType = CLOSE_TIME_OVER;
                        view.close();
                    }, SHOW_TIME);
                    if (listener != null) {
                        listener.onSplashAdShow(this);
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onSplashAdClick(this);
                    }
                }, () -> {
                    handler.removeCallbacksAndMessages(null);
                    if (listener != null) {
                        listener.onSplashAdClose(this, closeType);
                    }
                });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }
}
