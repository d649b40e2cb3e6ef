/*
 * Specializes the native ad wrapper for template ads. render calls the adapterRender hook, then on
 * its first call watches the container's first child for window attach and detach. Those changes
 * become view show and hide events, and releaseNb removes the watcher.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;

public class ADNativeExpressInfo<T> extends ADBaseNativeInfo<T> implements ADSuyiNativeExpressAdInfo {

    private boolean rendered;
    private View adView;

    public ADNativeExpressInfo(T adInfo) {
        super(adInfo);
    }

    @Override
    @Deprecated
    public final T getAdapterAdInfo() {
        return super.getAdapterAdInfo();
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    @Deprecated
    public void render(@NonNull ViewGroup parentView) {
        adapterRender(parentView);
        // Only the first render registers the listener. Later calls still run adapterRender but
        // keep tracking the view captured the first time. If the container had no child then,
        // nothing is tracked.
        if (!rendered) {
            rendered = true;
            if (parentView != null && parentView.getChildCount() > 0) {
                adView = parentView.getChildAt(0);
                if (adView != null) {
                    adView.addOnAttachStateChangeListener(attachListener);
                }
            }
        }
    }

    @Override
    public View getNativeExpressAdView(@NonNull ViewGroup parentView) {
        return null;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    private void removeAttachListener() {
        if (adView != null) {
            adView.removeOnAttachStateChangeListener(attachListener);
        }
    }

    @Override
    public final void releaseNb() {
        removeAttachListener();
    }

    public void adapterRender(ViewGroup parentView) {
    }

    private View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            callViewShow();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // The listener is removed on the first detach, so a view attached again later raises
            // no further show events.
            removeAttachListener();
            callViewHide();
        }
    };

}
