// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/** An interstitial: shown in a dialog over the activity it was loaded for, until closed. */
public class InterstitialAd extends NoahAd {

    public interface AdListener {
        void onAdLoaded(InterstitialAd interstitialAd);

        void onAdShown(InterstitialAd interstitialAd);

        void onAdClicked(InterstitialAd interstitialAd);

        void onAdClosed(InterstitialAd interstitialAd);

        void onVideoStart(InterstitialAd interstitialAd);

        void onVideoEnd(InterstitialAd interstitialAd);

        void onAdError(AdError adError);
    }

    private AdListener listener;

    InterstitialAd(Context context, String slotId, AdListener listener) {
        super(context, slotId);
        this.listener = listener;
    }

    public static void getAd(final Context context, final String slotId, final AdListener listener) {
        load(slotId, listener::onAdError, () -> listener.onAdLoaded(new InterstitialAd(context, slotId, listener)));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        Activity activity = showActivity(listener::onAdError);
        if (activity == null) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        AdPlaceholder view = new AdPlaceholder(activity, "广告 · 插屏", ViewGroup.LayoutParams.MATCH_PARENT,
                AdPlaceholder.dp(activity, 300));
        view.setOnClickListener(v -> listener.onAdClicked(this));
        view.addButton("关闭", () -> {
            dialog.dismiss();
            listener.onAdClosed(this);
        });
        watchExposure(view, () -> listener.onAdShown(this));
        dialog.setContentView(view, view.getLayoutParams());
        dialog.show();
    }
}
