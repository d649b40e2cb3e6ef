// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.natives;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.ads.PlaceholderAdView;

/** A banner drawn from a native response: the placeholder creative in a frame the host adds to its container. */
public class HXExpressBannerAd extends FrameLayout {

    public interface BannerEventListener {
        void onAdClick();

        void onAdShow();

        void onAdClose();
    }

    private final HXNativeAdResponse response;
    private BannerEventListener listener;

    public HXExpressBannerAd(Context context, HXNativeAd nativeAd, HXNativeAdResponse response) {
        super(context);
        this.response = response;
        PlaceholderAdView view = response.newView("横幅", () -> {
            if (listener != null) listener.onAdShow();
        }, () -> {
            if (listener != null) listener.onAdClick();
        }, () -> {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            if (listener != null) listener.onAdClose();
        });
        addView(view);
        setLayoutParams(new ViewGroup.LayoutParams(view.getLayoutParams()));
    }

    public void setBannerEventListener(BannerEventListener listener) {
        this.listener = listener;
    }

    public int getECPMInCent() {
        return response.getECPMInCent();
    }

    public boolean isValid() {
        return response.isReady();
    }

    public void destroy() {
        response.destroy();
    }
}
