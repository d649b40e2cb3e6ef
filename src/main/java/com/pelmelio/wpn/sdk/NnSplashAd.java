/*
 * Mirrors the banner wrapper for splash ads. init checks its arguments, creates an SDK loader and
 * requests a splash ad, forwarding errors and container activation to the caller's
 * SplashAdListener. When the ad arrives it is stored in splashAd and given a relay that passes
 * show, click, skip and time-over events to interactionListener, and then this wrapper is passed
 * to onSplashAdLoad. getShowingAdId and abandonAd check for a missing delegate before delegating.
 */
package com.pelmelio.wpn.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelmelio.base.dev.util.Logger;
import com.pelmelio.sdk.TQAdLoader;
import com.pelmelio.sdk.TQAdSdk;
import com.pelmelio.sdk.TQAdSlot;
import com.pelmelio.sdk.TQSplashAd;

/**
 * NnSplashAd：
 * 开屏广告，
 */
public class NnSplashAd {

    /**
     * 开屏广告，使用{@link TQSplashAd}作为中间实体，所有接口都代理给它
     */
    public TQSplashAd splashAd;
    /**
     * Set by init once the arguments pass the checks; the loader callback reads this field.
     */
    public NnAdLoader.SplashAdListener splashListener = null;
    /**
     * Checked at each event, so it may be set before or after the ad loads; while it is null, all
     * four event types are dropped.
     */
    public AdInteractionListener interactionListener = null;


    /**
     * 开屏广告，初始化
     */
    public void init(Context context, TQAdSlot slot, NnAdLoader.SplashAdListener listener) {
        // Null arguments are only logged; the load is not started and no error callback fires.
        if (context == null) {
            Logger.e("QSplashAd", "context is null");
        } else if (slot == null) {
            Logger.e("QSplashAd", "slot is null");
        } else if (listener == null) {
            Logger.e("QSplashAd", "listener is null");
        } else {
            splashListener = listener;
            TQAdLoader loader = TQAdSdk.getAdManager().createAdLoader(context);
            loader.loadSplashAd(slot, new TQAdLoader.SplashAdListener() {
                @Override
                public void onError(int i, String s) {
                    splashListener.onError(i, s);
                }

                @Override
                public void activateContainer(final ViewGroup container, boolean adFetched) {
                    splashListener.activateContainer(container, adFetched);
                }

                @Override
                public void onSplashAdLoad(TQSplashAd ad) {
                    splashAd = ad;
                    // The relay is in place before onSplashAdLoad runs, so a listener set from
                    // that callback receives events from then on.
                    splashAd.setSplashInteractionListener(new TQSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdShow(View view, int rollId) {
                            if (interactionListener != null)
                                interactionListener.onAdShow(view, rollId);
                        }

                        @Override
                        public void onAdClicked(View view, int rollId) {
                            if (interactionListener != null)
                                interactionListener.onAdClicked(view, rollId);
                        }

                        @Override
                        public void onAdSkip() {
                            if (interactionListener != null)
                                interactionListener.onAdSkip();
                        }

                        @Override
                        public void onAdTimeOver() {
                            if (interactionListener != null)
                                interactionListener.onAdTimeOver();
                        }
                    });
                    splashListener.onSplashAdLoad(NnSplashAd.this);
                }
            });
        }
    }

    public NnSplashAd() {
    }

    public View getSplashView() {
        return splashAd.getSplashView();
    }

    /**
     * Null until a splash ad has loaded.
     */
    public String getShowingAdId() {
        if (splashAd == null) {
            return null;
        }

        return splashAd.getShowingAdId();
    }

    /**
     * Does nothing until a splash ad has loaded; after that, the reason is passed to the
     * delegate's onAbandon.
     */
    public void abandonAd(String reason) {
        if (splashAd != null) {
            splashAd.onAbandon(reason);
        }
    }

    public void setSplashInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Callbacks for a loaded splash ad; onAdTimeOver and onAdSkip carry no view or roll id.
     */
    public interface AdInteractionListener {
        /**
         * 当广告显示出来的时候
         */
        void onAdShow(View view, int rollId);

        /**
         * 当广告被点击的时候
         */
        void onAdClicked(View view, int rollId);

        /**
         * 当广告超时的时候
         */
        void onAdTimeOver();

        /**
         * 当点击跳过按钮的时候
         */
        void onAdSkip();

    }
}
