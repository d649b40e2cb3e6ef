// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.InteractionListener;
import standin.ads.PlaceholderAdView;

/** Answers a banner request on the main thread with one placeholder banner: load, then render. */
public class BannerAdEventLoader {

    private final Activity activity;
    private final MsAdSlot slot;
    private final BannerAdLoadListener listener;

    public BannerAdEventLoader(Activity activity, MsAdSlot slot, BannerAdLoadListener listener) {
        this.activity = activity;
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MsAd.answerOne(slot, listener, () -> new Banner(slot));
    }

    class Banner extends MsAd implements IBannerAd {
        private InteractionListener interactionListener;
        private PlaceholderAdView view;

        Banner(MsAdSlot slot) {
            super(slot);
        }

        @Override
        public void setInteractionListener(InteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void showAd(ViewGroup container) {
            if (view == null) {
                view = new PlaceholderAdView(activity, slot.getWidth(), slot.getHeight(), "关闭", () -> {
                    if (interactionListener != null) interactionListener.onAdExposure();
                }, () -> {
                    if (interactionListener != null) interactionListener.onAdClicked();
                }, () -> {
                    if (interactionListener != null) interactionListener.onAdClosed();
                }).withLabel(label("横幅"));
            }
            if (view.getParent() == null) {
                container.addView(view);
            }
        }
    }
}
