// Stand-in for the JD ad network SDK (com.jd.ad.sdk), an ad service that cannot be had: a plain placeholder.
package com.jd.ad.sdk.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.dl.model.JADAd;
import com.jd.ad.sdk.dl.model.JADSlot;

import java.util.List;

/**
 * A self-render ad: its material is a title and a description saying it is an ad; the app draws
 * it and registers its views. Exposure is reported when the registered container is on screen.
 */
public class JADNative extends JADAd {

    public JADNative(JADSlot slot) {
        super(slot);
    }

    public void loadAd(final JADNativeLoadListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onLoadSuccess();
            }
        }, new Failure() {
            @Override
            public void onFailure(int code, String error) {
                listener.onLoadFailure(code, error);
            }
        });
    }

    public String getTitle() {
        return "广告";
    }

    public String getDescription() {
        return "广告";
    }

    public void registerNativeView(final ViewGroup container, List<View> clickViews,
                                   final JADNativeInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!destroyed) {
                        listener.onClick(view);
                    }
                }
            });
        }
        if (container.isAttachedToWindow()) {
            listener.onExposure();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                container.removeOnAttachStateChangeListener(this);
                if (!destroyed) {
                    listener.onExposure();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
