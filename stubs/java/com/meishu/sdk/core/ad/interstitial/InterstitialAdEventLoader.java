// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.MsAdView;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdError;

/** Answers an interstitial request with one placeholder, shown in a dialog over the activity. */
public class InterstitialAdEventLoader {

    private final MsAdSlot slot;
    private final InterstitialAdLoadListener listener;

    public InterstitialAdEventLoader(Activity activity, MsAdSlot slot, InterstitialAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MsAd.MAIN.post(() -> {
            if (TextUtils.isEmpty(slot.getPid())) {
                listener.onLoadFail(new AdError(-1, "pid is empty"));
                return;
            }
            Interstitial ad = new Interstitial(slot);
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        });
    }

    static class Interstitial extends MsAd implements InterstitialAd, MsAdView.Events {
        private InteractionListener interactionListener;
        private Dialog dialog;

        Interstitial(MsAdSlot slot) {
            super(slot);
        }

        @Override
        public void setInteractionListener(InteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void showAd(Activity activity) {
            dialog = new Dialog(activity);
            dialog.setCancelable(false);
            MsAdView view = new MsAdView(activity, label("插屏"), slot.getWidth(), slot.getHeight(), this);
            dialog.setContentView(view, view.getLayoutParams());
            dialog.show();
        }

        @Override
        public void onExpose() {
            if (interactionListener != null) interactionListener.onAdExposure();
        }

        @Override
        public void onClick() {
            if (interactionListener != null) interactionListener.onAdClicked();
        }

        @Override
        public void onClose() {
            dialog.dismiss();
            if (interactionListener != null) interactionListener.onAdClosed();
        }
    }
}
