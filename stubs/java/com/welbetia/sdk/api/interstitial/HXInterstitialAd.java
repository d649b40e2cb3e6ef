// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.api.HXAdView;
import com.welbetia.sdk.api.HXBaseAd;
import com.welbetia.sdk.api.HXSdk;

/** Answers an interstitial request with one placeholder, shown in a dialog over the activity. */
public class HXInterstitialAd extends HXBaseAd implements HXAdView.Events {

    private final HXInterstitialAdRequest request;
    private final HXInterstitialAdListener listener;
    private HXInterstitialAdInteractionListener interactionListener;
    private Dialog dialog;

    public HXInterstitialAd(Context context, HXInterstitialAdRequest request, HXInterstitialAdListener listener) {
        super(request.slotId);
        this.request = request;
        this.listener = listener;
    }

    public void setInteractionListener(HXInterstitialAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void loadAd() {
        HXSdk.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onAdLoadError(noSlot());
                return;
            }
            markLoaded();
            listener.onAdLoadSuccess(this);
        });
    }

    public void showAd(Activity activity) {
        if (!isReady()) {
            if (interactionListener != null) interactionListener.onAdShowError(new AdError(-2, "ad is not ready"));
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        HXAdView view = new HXAdView(activity, label("插屏"), (int) (request.width * density),
                (int) (request.height * density), this);
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(view, view.getLayoutParams());
        dialog.show();
    }

    @Override
    public void onExpose() {
        if (interactionListener != null) interactionListener.onAdShow();
    }

    @Override
    public void onClick() {
        if (interactionListener != null) interactionListener.onAdClick();
    }

    @Override
    public void onClose() {
        dialog.dismiss();
        if (interactionListener != null) interactionListener.onAdClose();
    }
}
