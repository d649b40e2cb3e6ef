/* Stand-in for the calrizo ad network SDK (an ad service, not rebuilt): its ads are placeholder views that say they are ads. */
package com.calrizo.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.entity.AdSize;
import com.calrizo.ad.listener.NativeExpressAdListener;

import java.util.Collections;

/**
 * loadAd answers on the main thread: one placeholder ad once the SDK is initialised, else
 * onAdFailed. Tapping the ad reports a click, its close mark a close.
 */
public class NativeExpressAd {

    private final Context context;
    private final AdSize adSize;
    private NativeExpressAdListener listener;
    private boolean released;

    public NativeExpressAd(Context context, AdSize adSize) {
        this.context = context;
        this.adSize = adSize;
    }

    public void setMute(boolean mute) {
    }

    public void setListener(NativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String posId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (released || listener == null) {
                    return;
                }
                if (!CalrizoSDK.getInstance().isInitSuccess) {
                    listener.onAdFailed(-1, "CalrizoSDK is not initialised");
                    return;
                }
                final NativeExpressAdInfo[] info = new NativeExpressAdInfo[1];
                View view = new AdPlaceholderView(context, posId, adSize == null ? 0 : adSize.getHeight(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!released && listener != null) {
                                    listener.onAdClose(info[0]);
                                }
                            }
                        });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!released && listener != null) {
                            listener.onAdClick(info[0]);
                        }
                    }
                });
                info[0] = new NativeExpressAdInfo(view, new Runnable() {
                    @Override
                    public void run() {
                        if (!released && listener != null) {
                            listener.onAdExpose(info[0]);
                        }
                    }
                });
                listener.onAdReceive(Collections.singletonList(info[0]));
            }
        });
    }

    public void release() {
        released = true;
        listener = null;
    }
}
