// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.welbetia.sdk.api.HXBaseAd;
import standin.ads.PlaceholderAdView;

/**
 * Answers a splash request with one placeholder. Once shown it counts down COUNTDOWN_SECONDS and
 * closes itself; its skip button skips and closes at once.
 */
public class HXSplashAd extends HXBaseAd {

    static final int COUNTDOWN_SECONDS = 3;

    private final Context context;
    private final HXSplashAdRequest request;
    private final HXSplashAdListener listener;
    private HXSplashAdInteractionListener interactionListener;
    private PlaceholderAdView view;

    public HXSplashAd(Context context, HXSplashAdRequest request, HXSplashAdListener listener) {
        super(request.slotId);
        this.context = context;
        this.request = request;
        this.listener = listener;
    }

    public void setInteractionListener(HXSplashAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void loadAd() {
        answerLoad(listener::onAdLoadError, () -> listener.onAdLoadSuccess(this));
    }

    public void showAd(ViewGroup container) {
        if (!readyToShow(interactionListener)) return;
        view = new PlaceholderAdView(context, request.widthInPx, request.heightInPx, "跳过", () -> {
            if (interactionListener != null) interactionListener.onAdShow();
            view.countDown(COUNTDOWN_SECONDS, left -> {
            });
        }, () -> {
            if (interactionListener != null) interactionListener.onAdClick();
        }, this::closed).withLabel(label("开屏"));
        container.addView(view);
    }

    private void closed() {
        if (interactionListener == null) return;
        if (!view.isTimeUp()) interactionListener.onAdSkip();
        interactionListener.onAdClose();
    }
}
