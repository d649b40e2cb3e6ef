// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), an ad service that cannot be had: a plain placeholder.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import standin.ads.PlaceholderAdView;

/**
 * A splash: load answers on the main thread (fails before init or without a place id); show puts
 * the placeholder in the container, which is dismissed by its skip label or SHOW_TIME after it shows.
 */
public class SplashAd {

    public static final long SHOW_TIME = 5000;

    private final Activity activity;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlaceholderAdView view;
    private boolean loaded;
    private boolean destroyed;

    public SplashAd(Activity activity, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.activity = activity;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (!BDAdConfig.isInited()) {
                listener.onAdFailed("sdk not init");
            } else if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("ad place id is empty");
            } else {
                loaded = true;
                listener.onADLoaded();
            }
        });
    }

    /** No auction behind the placeholder: no price level. */
    public String getECPMLevel() {
        return "";
    }

    public void show(ViewGroup container) {
        if (!loaded || destroyed || view != null || container == null) {
            return;
        }
        view = new PlaceholderAdView(activity, 0, 0, "跳过", () -> {
            listener.onAdPresent();
            handler.postDelayed(view::close, SHOW_TIME);
        }, () -> {
            if (!destroyed) {
                listener.onAdClick();
            }
        }, () -> {
            handler.removeCallbacksAndMessages(null);
            if (!destroyed) {
                listener.onAdDismissed();
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
