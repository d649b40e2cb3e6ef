// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.interstitial;

import android.app.Activity;
import android.content.Context;

import com.welbetia.sdk.api.HXBaseAd;
import standin.ads.PlaceholderAdView;

/** Answers an interstitial request with one placeholder, which covers the activity until closed. */
public class HXInterstitialAd extends HXBaseAd {

    private final HXInterstitialAdListener listener;
    private HXInterstitialAdInteractionListener interactionListener;

    public HXInterstitialAd(Context context, HXInterstitialAdRequest request, HXInterstitialAdListener listener) {
        super(request.slotId);
        this.listener = listener;
    }

    public void setInteractionListener(HXInterstitialAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void loadAd() {
        answerLoad(listener::onAdLoadError, () -> listener.onAdLoadSuccess(this));
    }

    public void showAd(Activity activity) {
        if (!readyToShow(interactionListener)) return;
        new PlaceholderAdView(activity, 0, 0, "关闭", () -> {
            if (interactionListener != null) interactionListener.onAdShow();
        }, () -> {
            if (interactionListener != null) interactionListener.onAdClick();
        }, () -> {
            if (interactionListener != null) interactionListener.onAdClose();
        }).withLabel(label("插屏")).showIn(activity);
    }
}
