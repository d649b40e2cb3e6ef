// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.ad.MsAdSlot;
import standin.ads.PlaceholderAdView;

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
        MsAd.answerOne(slot, listener, () -> new Splash(slot));
    }

    class Splash extends MsAd implements ISplashAd {
        private SplashInteractionListener interactionListener;
        private PlaceholderAdView view;

        Splash(MsAdSlot slot) {
            super(slot);
        }

        @Override
        public void setInteractionListener(SplashInteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void showAd(ViewGroup container) {
            view = new PlaceholderAdView(context, slot.getWidth(), slot.getHeight(), "跳过", () -> {
                if (interactionListener != null) interactionListener.onAdExposure();
                view.countDown(COUNTDOWN_SECONDS, left -> {
                    if (interactionListener != null) interactionListener.onTick(left * 1000L);
                });
            }, () -> {
                if (interactionListener != null) interactionListener.onAdClicked();
            }, this::closed).withLabel(label("开屏"));
            if (slot.isHideSkipBtn()) view.getCloseView().setVisibility(View.GONE);
            container.addView(view);
        }

        private void closed() {
            if (interactionListener == null) return;
            if (!view.isTimeUp()) interactionListener.onSkip();
            interactionListener.onAdClosed();
        }
    }
}
