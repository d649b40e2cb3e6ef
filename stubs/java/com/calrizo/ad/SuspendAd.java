/* Stand-in for the calrizo ad network SDK (an ad service, not rebuilt): its ads are placeholder views that say they are ads. */
package com.calrizo.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.bean.SuspendAdInfo;
import com.calrizo.ad.listener.SuspendAdListener;

/**
 * A floating ad: once the SDK is initialised loadAd puts a placeholder in the container and
 * reports receive and expose; before that it fails.
 */
public class SuspendAd {

    private final Activity activity;
    private final ViewGroup container;
    private SuspendAdListener listener;
    private View adView;
    private boolean released;

    public SuspendAd(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void setLogoSize(int width, int height) {
    }

    public void setCloseSize(int width, int height) {
    }

    public void setListener(SuspendAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String posId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (released || listener == null) {
                    return;
                }
                if (!CalrizoSDK.getInstance().isInitSuccess || activity == null || container == null) {
                    listener.onAdFailed(-1, "CalrizoSDK is not initialised");
                    return;
                }
                final SuspendAdInfo info = new SuspendAdInfo(posId);
                adView = new AdPlaceholderView(activity, posId, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!released && listener != null) {
                            listener.onAdClose(info);
                        }
                    }
                });
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!released && listener != null) {
                            listener.onAdClick(info);
                        }
                    }
                });
                container.removeAllViews();
                container.addView(adView);
                listener.onAdReceive(info);
                listener.onAdExpose(info);
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void release() {
        released = true;
        listener = null;
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
