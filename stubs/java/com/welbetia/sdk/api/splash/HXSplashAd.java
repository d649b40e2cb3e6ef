// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.api.HXAdView;
import com.welbetia.sdk.api.HXBaseAd;
import com.welbetia.sdk.api.HXSdk;

/**
 * Answers a splash request with one placeholder. Once shown it counts down COUNTDOWN_SECONDS and
 * closes itself; its skip button skips and closes at once.
 */
public class HXSplashAd extends HXBaseAd implements HXAdView.Events {

    static final int COUNTDOWN_SECONDS = 3;

    private final Context context;
    private final HXSplashAdRequest request;
    private final HXSplashAdListener listener;
    private HXSplashAdInteractionListener interactionListener;
    private HXAdView view;
    private int secondsLeft = COUNTDOWN_SECONDS;
    private boolean closed;
    private final Runnable tick = this::tick;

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
        HXSdk.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onAdLoadError(noSlot());
                return;
            }
            markLoaded();
            listener.onAdLoadSuccess(this);
        });
    }

    public void showAd(ViewGroup container) {
        if (!isReady()) {
            if (interactionListener != null) interactionListener.onAdShowError(new AdError(-2, "ad is not ready"));
            return;
        }
        view = new HXAdView(context, label("开屏"), request.widthInPx, request.heightInPx, this);
        view.setCloseText("跳过 " + secondsLeft);
        container.addView(view);
    }

    private void tick() {
        if (closed) return;
        if (secondsLeft <= 0) {
            close();
            return;
        }
        view.setCloseText("跳过 " + secondsLeft);
        secondsLeft--;
        HXSdk.postDelayed(tick, 1000);
    }

    private void close() {
        closed = true;
        HXSdk.cancel(tick);
        if (interactionListener != null) interactionListener.onAdClose();
    }

    @Override
    public void onExpose() {
        if (interactionListener != null) interactionListener.onAdShow();
        tick();
    }

    @Override
    public void onClick() {
        if (interactionListener != null) interactionListener.onAdClick();
    }

    @Override
    public void onClose() {
        if (closed) return;
        if (interactionListener != null) interactionListener.onAdSkip();
        close();
    }
}
