// Stand-in for the JD ad network SDK (com.jd.ad.sdk), an ad service that cannot be had: a plain placeholder.
package com.jd.ad.sdk.feed;

import android.app.Activity;

import com.jd.ad.sdk.dl.model.JADAd;
import com.jd.ad.sdk.dl.model.JADSlot;

/** A template feed ad: loads, then renders the placeholder at the slot's width. */
public class JADFeed extends JADAd {

    private final Activity activity;

    public JADFeed(Activity activity, JADSlot slot) {
        super(slot);
        this.activity = activity;
    }

    public void loadAd(JADFeedListener listener) {
        loadTemplate(activity, listener, "关闭");
    }
}
