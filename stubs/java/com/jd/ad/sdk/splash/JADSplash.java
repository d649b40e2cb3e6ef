// Stand-in for the JD ad network SDK (com.jd.ad.sdk), an ad service that cannot be had: a plain placeholder.
package com.jd.ad.sdk.splash;

import android.app.Activity;

import com.jd.ad.sdk.dl.model.JADAd;
import com.jd.ad.sdk.dl.model.JADSlot;
import standin.ads.PlaceholderAdView;

/** A splash ad: loads, renders the placeholder at the slot's size, closes after its skip time once shown. */
public class JADSplash extends JADAd {

    private final Activity activity;

    public JADSplash(Activity activity, JADSlot slot) {
        super(slot);
        this.activity = activity;
    }

    public void loadAd(JADSplashListener listener) {
        loadTemplate(activity, listener, "跳过");
    }

    @Override
    protected void onTemplateShown(PlaceholderAdView view) {
        handler.postDelayed(view::close, slot.getSkipTime() * 1000L);
    }
}
