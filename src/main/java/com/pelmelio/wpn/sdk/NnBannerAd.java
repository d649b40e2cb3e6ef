/*
 * Wraps a TQBannerAd behind this module's own listener types. init checks its arguments, creates a
 * loader from the SDK's ad manager and requests a banner, forwarding load errors and container
 * activation to the caller's BannerAdListener. On success it stores the loaded ad, attaches an
 * interaction listener that relays show and click events, and hands this wrapper back through
 * onBannerAdLoad. The delegate stays null until then, and getShowingAdId and abandonAd check for
 * that case.
 */
package com.pelmelio.wpn.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelmelio.base.dev.util.Logger;
import com.pelmelio.sdk.TQAdLoader;
import com.pelmelio.sdk.TQAdSdk;
import com.pelmelio.sdk.TQAdSlot;
import com.pelmelio.sdk.TQBannerAd;

/**
 * NnBannerAd：
 * 横幅广告
 *
 */
public class NnBannerAd {

    /**
     * 横幅广告，使用{@link TQBannerAd}作为中间实体，所有接口都代理给它
     */
    public TQBannerAd bannerAd;

    /**
     * Set by init only after all three arguments pass the null checks; the anonymous loader
     * callback reads this field rather than the parameter.
     */
    public NnAdLoader.BannerAdListener bannerListener = null;

    /**
     * Read when each event arrives, so it may be set before or after the ad loads; while it is
     * null, show and click events are dropped.
     */
    public AdInteractionListener interactionListener = null;

    /**
     * 横幅广告初始化，内部通过TQAdLoader加载横幅广告
     */
    public void init(Context context, TQAdSlot slot, NnAdLoader.BannerAdListener listener) {
        // Any null argument is only logged: no load starts and the listener receives no onError
        // call.
        if (context == null) {
            Logger.e("QBannerAd", "context is null");
        } else if (slot == null) {
            Logger.e("QBannerAd", "slot is null");
        } else if (listener == null) {
            Logger.e("QBannerAd", "listener is null");
        } else {
            bannerListener = listener;
            TQAdLoader loader = TQAdSdk.getAdManager().createAdLoader(context);
            loader.loadBannerAd(slot, new TQAdLoader.BannerAdListener() {
                @Override
                public void onError(int i, String s) {
                    bannerListener.onError(i, s);
                }

                @Override
                public void activateContainer(final ViewGroup root, boolean adFetched) {
                    bannerListener.activateContainer(root, adFetched);
                }

                @Override
                public void onBannerAdLoad(TQBannerAd ad) {
                    bannerAd = ad;
                    // The relay is attached before onBannerAdLoad is called, so a listener set
                    // inside that callback already receives show and click events.
                    bannerAd.setBannerInteractionListener(new TQBannerAd.AdInteractionListener() {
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
                    });
                    bannerListener.onBannerAdLoad(NnBannerAd.this);
                }
            });
        }
    }

    public NnBannerAd() {
    }

    public View getBannerView() {
        return bannerAd.getBannerView();
    }

    /**
     * Returns null while no banner has loaded.
     */
    public String getShowingAdId() {
        if (bannerAd == null) {
            return null;
        }
        return bannerAd.getShowingAdId();
    }

    /**
     * Does nothing while no banner has loaded; otherwise the reason is passed to the delegate's
     * onAbandon.
     */
    public void abandonAd(String reason) {
        if (bannerAd != null) {
            bannerAd.onAbandon(reason);
        }
    }

    public void setBannerInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public interface AdInteractionListener {
        /**
         * 当广告显示出来的时候
         */
        void onAdShow(View view, int rollId);

        /**
         * 当广告被点击的时候
         */
        void onAdClicked(View view, int rollId);
    }
}
