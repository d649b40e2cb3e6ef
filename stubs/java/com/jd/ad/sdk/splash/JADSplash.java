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

    public void loadAd(final JADSplashListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onLoadSuccess();
                final PlaceholderAdView[] view = new PlaceholderAdView[1];
                view[0] = new PlaceholderAdView(activity, px(activity, slot.getWidth()),
                        px(activity, slot.getHeight()), "跳过", new PlaceholderAdView.Callback() {
                    @Override
                    public void onShow() {
                        listener.onExposure();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view[0].close();
                            }
                        }, slot.getSkipTime() * 1000L);
                    }

                    @Override
                    public void onClick() {
                        listener.onClick();
                    }

                    @Override
                    public void onClose() {
                        listener.onClose();
                    }
                });
                listener.onRenderSuccess(view[0]);
            }
        }, new Failure() {
            @Override
            public void onFailure(int code, String error) {
                listener.onLoadFailure(code, error);
            }
        });
    }
}
