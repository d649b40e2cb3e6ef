// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.MsAdView;
import com.meishu.sdk.core.utils.AdError;

/**
 * Answers a splash request with one placeholder. Once shown it counts down 3 seconds (a tick each
 * second) and closes itself; its skip button skips and closes at once.
 */
public class SplashAdEventLoader {

    static final int COUNTDOWN_SECONDS = 3;

    private final Context context;
    private final MsAdSlot slot;
    private final SplashAdLoadListener listener;

    public SplashAdEventLoader(Context context, MsAdSlot slot, SplashAdLoadListener listener, int timeoutMillis) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MsAd.MAIN.post(() -> {
            if (TextUtils.isEmpty(slot.getPid())) {
                listener.onLoadFail(new AdError(-1, "pid is empty"));
                return;
            }
            Splash ad = new Splash(slot);
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        });
    }

    class Splash extends MsAd implements ISplashAd, MsAdView.Events {
        private SplashInteractionListener interactionListener;
        private MsAdView view;
        private int secondsLeft = COUNTDOWN_SECONDS;
        private boolean closed;
        private final Runnable tick = this::tick;

        Splash(MsAdSlot slot) {
            super(slot);
        }

        @Override
        public void setInteractionListener(SplashInteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void showAd(ViewGroup container) {
            view = new MsAdView(context, label("开屏"), slot.getWidth(), slot.getHeight(), this);
            view.setCloseText("跳过 " + secondsLeft);
            if (slot.isHideSkipBtn()) view.getCloseView().setVisibility(android.view.View.GONE);
            container.addView(view);
        }

        private void tick() {
            if (closed) return;
            if (interactionListener != null) interactionListener.onTick(secondsLeft * 1000L);
            if (secondsLeft <= 0) {
                close();
                return;
            }
            view.setCloseText("跳过 " + secondsLeft);
            secondsLeft--;
            MAIN.postDelayed(tick, 1000);
        }

        private void close() {
            closed = true;
            MAIN.removeCallbacks(tick);
            if (interactionListener != null) interactionListener.onAdClosed();
        }

        @Override
        public void onExpose() {
            if (interactionListener != null) interactionListener.onAdExposure();
            tick();
        }

        @Override
        public void onClick() {
            if (interactionListener != null) interactionListener.onAdClicked();
        }

        @Override
        public void onClose() {
            if (closed) return;
            if (interactionListener != null) interactionListener.onSkip();
            close();
        }
    }
}
