// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.InteractionListener;
import standin.ads.PlaceholderAdView;

/** Answers an interstitial request with one placeholder, which covers the activity until closed. */
public class InterstitialAdEventLoader {

    private final MsAdSlot slot;
    private final InterstitialAdLoadListener listener;

    public InterstitialAdEventLoader(Activity activity, MsAdSlot slot, InterstitialAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MsAd.answerOne(slot, listener, () -> new Interstitial(slot));
    }

    static class Interstitial extends MsAd implements InterstitialAd {
        private InteractionListener interactionListener;

        Interstitial(MsAdSlot slot) {
            super(slot);
        }

        @Override
        public void setInteractionListener(InteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void showAd(Activity activity) {
            new PlaceholderAdView(activity, 0, 0, "关闭", () -> {
                if (interactionListener != null) interactionListener.onAdExposure();
            }, () -> {
                if (interactionListener != null) interactionListener.onAdClicked();
            }, () -> {
                if (interactionListener != null) interactionListener.onAdClosed();
            }).withLabel(label("插屏")).showIn(activity);
        }
    }
}
