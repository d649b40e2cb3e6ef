// Stand-in for the JD ad network SDK (com.jd.ad.sdk), an ad service that cannot be had: a plain placeholder.
package com.jd.ad.sdk.feed;

import android.app.Activity;

import com.jd.ad.sdk.dl.model.JADAd;
import com.jd.ad.sdk.dl.model.JADSlot;
import standin.ads.PlaceholderAdView;

/** A template feed ad: loads, then renders the placeholder at the slot's width. */
public class JADFeed extends JADAd {

    private final Activity activity;

    public JADFeed(Activity activity, JADSlot slot) {
        super(slot);
        this.activity = activity;
    }

    public void loadAd(final JADFeedListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onLoadSuccess();
                listener.onRenderSuccess(new PlaceholderAdView(activity, px(activity, slot.getWidth()),
                        px(activity, slot.getHeight()), "关闭", new PlaceholderAdView.Callback() {
                    @Override
                    public void onShow() {
                        listener.onExposure();
                    }

                    @Override
                    public void onClick() {
                        listener.onClick();
                    }

                    @Override
                    public void onClose() {
                        listener.onClose();
                    }
                }));
            }
        }, new Failure() {
            @Override
            public void onFailure(int code, String error) {
                listener.onLoadFailure(code, error);
            }
        });
    }
}
