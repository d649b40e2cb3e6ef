// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elravo.sdk.render.AdRenderer;
import com.elravo.sdk.render.utils.RenderViewUtils;

/**
 * A splash ad. Shown, it fills the container and counts COUNTDOWN_SECONDS down on its skip
 * button; then its time is over. The skip button ends it at once.
 */
public class SplashAd extends NoahAd {

    public interface AdListener {
        void onAdLoaded(SplashAd splashAd);

        void onAdShown(SplashAd splashAd);

        void onAdClicked(SplashAd splashAd);

        void onAdSkip(SplashAd splashAd);

        void onAdTimeOver(SplashAd splashAd);

        void onAdError(AdError adError);
    }

    static final int COUNTDOWN_SECONDS = 5;

    private AdListener listener;
    private TextView skipView;
    private int secondsLeft = COUNTDOWN_SECONDS;
    private boolean finished;
    private final Runnable tick = this::tick;

    SplashAd(Context context, String slotId, AdListener listener) {
        super(context, slotId);
        this.listener = listener;
    }

    public static void getAd(final Context context, final String slotId, final AdListener listener) {
        load(slotId, listener::onAdError, () -> listener.onAdLoaded(new SplashAd(context, slotId, listener)));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void showSplashAd(ViewGroup container) {
        if (destroyed || container == null) {
            return;
        }
        final AdPlaceholder view = new AdPlaceholder(container.getContext(), "广告 · 开屏",
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setOnClickListener(v -> {
            if (!finished) {
                listener.onAdClicked(this);
            }
        });
        skipView = view.addButton("跳过 " + secondsLeft, () -> finish(true));
        watchExposure(view, () -> {
            listener.onAdShown(this);
            tick();
        });
        RenderViewUtils.attachContentView(container, new AdRenderer() {
            @Override
            public View getContentView() {
                return view;
            }

            @Override
            public boolean isSelfAttached() {
                return false;
            }

            @Override
            public FrameLayout.LayoutParams getRenderLayoutParams() {
                return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
    }

    private void tick() {
        if (finished) {
            return;
        }
        if (secondsLeft <= 0) {
            finish(false);
            return;
        }
        skipView.setText("跳过 " + secondsLeft);
        secondsLeft--;
        handler.postDelayed(tick, 1000);
    }

    private void finish(boolean skipped) {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(tick);
        if (skipped) {
            listener.onAdSkip(this);
        } else {
            listener.onAdTimeOver(this);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        finished = true;
    }
}
