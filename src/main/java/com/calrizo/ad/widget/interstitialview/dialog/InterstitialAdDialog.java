/*
 * Hosts one ad view in a full-window, non-cancelable dialog and reports the ad's closing to a
 * listener. The constructor sets up the content container, the window attributes and a dismiss
 * hook. renderInterstitialAd must then be called to store the ad info and listener and to place
 * the view centered. The dismiss hook calls onAdClose only while both the ad info and the listener
 * are set. release dismisses the dialog and clears both fields, so a dismiss that runs after the
 * fields are cleared reports nothing.
 */
package com.calrizo.ad.widget.interstitialview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calrizo.R;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.ad.listener.InterstitialAdListener;
import com.calrizo.utils.CalrizoViewUtil;

public class InterstitialAdDialog extends Dialog {
    /**
     * Field initializers run after the Dialog super constructor, so getContext() already returns
     * the dialog's context here.
     */
    private RelativeLayout container = new RelativeLayout(getContext());
    private InterstitialAdInfo adInfo;
    private InterstitialAdListener adListener;

    public InterstitialAdDialog(@NonNull Context context) {
        super(context, R.style.calrizo_common_dialog);
        setContentView(container);
        // The back key and outside taps cannot close the dialog; it closes only through dismiss()
        // or release().
        setCancelable(false);
        setupWindow();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (adListener != null && adInfo != null) {
                    adListener.onAdClose(adInfo);
                }
            }
        });
    }

    public void renderInterstitialAd(View adView, InterstitialAdInfo adInfo, InterstitialAdListener listener) {
        this.adInfo = adInfo;
        this.adListener = listener;
        addAdView(adView);
    }

    /**
     * Exceptions raised while dismissing are printed, not thrown, so callers can call this at any
     * point.
     */
    public void release() {
        try {
            if (isShowing()) dismiss();
            adInfo = null;
            adListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addAdView(View adView) {
        if (adView == null || container == null) return;

        // Removes any earlier ad so the container holds one child at a time.
        container.removeAllViews();

        // Detaches adView from a previous parent first, because Android rejects adding a view that
        // already has a parent.
        CalrizoViewUtil.removeSelfFromParent(adView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(adView, lp);
    }

    private void setupWindow() {
        try {
            Window window = getWindow();
            if (window == null) return;
            window.setGravity(Gravity.CENTER);

            // The attributes object is edited in place, asking for a full-screen window with a
            // 0.55 dim behind it.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.55f;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
