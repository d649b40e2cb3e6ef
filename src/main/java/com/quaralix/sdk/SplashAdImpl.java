/*
 * Manages the countdown or skip view of a splash ad and ties its timer to the host activity's
 * lifecycle. createView adds the view only for ad style 1. Pause and resume stop and restart the
 * count. release, also used by skip, destroys the view and detaches it.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.view.YoCountDownView;

public final class SplashAdImpl implements AdLifecycle {
    /**
     * Holds the current countdown view, which is null before createView and after release, so each
     * lifecycle method checks it first.
     */
    public YoCountDownView countDownView;
    public final SplashListener listener;

    public SplashAdImpl(SplashListener splashListener) {
        this.listener = splashListener;
    }

    /**
     * Skipping releases the view first and then sends event 15 through the listener, which must be
     * a SplashListenerImpl.
     */
    private void onSkip(SplashListener splashAdListener, View view) {
        Logger.debug(new Object[]{"SplashAdImpl-Skip"});
        release();
        if (splashAdListener != null) {
            ((SplashListenerImpl) splashAdListener).this$0.onAdEvent(15);
        }
    }

    @Override
    public final void onResume(Activity activity) {
        YoCountDownView view = this.countDownView;
        if (view != null) {
            view.startCount();
        }
    }

    @Override
    public final void onPause(Activity activity) {
        YoCountDownView view = this.countDownView;
        if (view != null) {
            view.stopCount();
        }
    }

    @Override
    public final void onStop(Activity activity) {
    }

    @Override
    public final void release() {
        YoCountDownView view = this.countDownView;
        if (view != null) {
            view.destroyCount();
        }
        ViewUtil.removeParent(this.countDownView);
        this.countDownView = null;
    }

    @Override
    public final void onShow(View view, int i) {
    }

    /**
     * Returns the added countdown view for ad style 1. Any other style gets null and no view.
     */
    public final View createView(Activity activity, ViewGroup viewGroup, YoDataProxy proxy) {
        int adStyle = AdProxyUtil.getAdStyle(proxy);
        if (adStyle == 1) {
            return addCountDownView(viewGroup, proxy, this.listener);
        }
        return null;
    }

    /**
     * The container is made visible before the view is added. The countdown listener and the skip
     * handler share the same splash listener.
     */
    public final View addCountDownView(ViewGroup viewGroup, YoDataProxy proxy, SplashListener splashAdListener) {
        if (viewGroup == null) {
            return null;
        }
        viewGroup.setVisibility(View.VISIBLE);
        this.countDownView = new YoCountDownView(ContextUtil.getThemeContext());
        this.countDownView.setConfig(5000, 100, 100L, new CountDownListener(this, splashAdListener));
        this.countDownView.setSkipListener(view -> onSkip(splashAdListener, view));
        boolean hasTopBar = AdProxyUtil.hasTopBar(proxy);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // 8388661 is Gravity.TOP | Gravity.END, which places the view in the top-end corner.
        layoutParams.gravity = 8388661;
        // The top margin is 88dp when the ad has a top bar and 40dp when it does not, converted to
        // pixels for the container's display.
        layoutParams.topMargin = ViewUtil.dpToPx(viewGroup.getContext(), hasTopBar ? 88.0F : 40.0F);
        viewGroup.addView(this.countDownView, layoutParams);
        return this.countDownView;
    }
}
