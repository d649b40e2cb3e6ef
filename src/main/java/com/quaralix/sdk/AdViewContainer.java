/*
 * Wraps one ad's data proxy and builds a single YoAdView for it on demand, adding that view to a
 * host ViewGroup and passing pause, resume and destroy through to it. attachTo calls getView,
 * which creates the view once and caches it in adView. When the view destroys itself, adView is
 * cleared, so a later getView builds a fresh one. Build errors are reported and become a
 * show-failure notice on the proxy instead of being thrown.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.view.YoAdView;

/**
 * 广告容器类
 */
public final class AdViewContainer implements AdContainer {
    public YoDataProxy proxy;
    public YoAdView adView;

    /**
     * 获取广告展示容器
     */
    public final View getView(Context mContext, ViewGroup adContainer) {
        // A cached view is returned as is, so the proxy data and container setup below run only on
        // the first successful build.
        if (adView != null) {
            return adView;
        }
        try {
            Context context = mContext;
            // A null context falls back to one taken from the container. If neither exists,
            // nothing is built and null is returned with no failure notice.
            if (context == null) {
                context = ContextUtil.getContext(adContainer);
            }
            if (context == null) {
                return null;
            }
            if (adView == null) {
                adView = new YoAdView(context);
                // Clearing adView when the view destroys itself keeps this container from handing
                // out a dead view.
                adView.setYoUiCallback(new YoUiCallback() {
                    @Override
                    public final void onDestroy() {
                        adView = null;
                    }
                });
                adView.setData(proxy);
                AdContainerHelper.setup(adContainer, proxy);
                int ad = AdDataUtil.getAdType(proxy);
                if (adView != null) {
                    // Only ad types 1, 3 and 4 get MATCH_PARENT in both directions; other types
                    // keep their existing layout params.
                    if (ad == 1 || ad == 3 || ad == 4) {
                        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            }
        } catch (Throwable th) {
            // Any Throwable, Errors included, is reported and turned into show failure 868. adView
            // stays set if it was created before the failure, and is returned below.
            ErrorReporter.report(th);
            if (proxy != null) {
                proxy.notifyShowFailure(868, "广告展示容器");
            }
        }
        return adView;
    }

    public final void attachTo(Activity mActivity, ViewGroup adContainer) {
        // Without a container the proxy gets show failure 867, and getView is never reached.
        if (adContainer == null) {
            if (proxy != null) {
                proxy.notifyShowFailure(867, "广告展示容器异常");
            }
            return;
        }
        View view = getView(mActivity, adContainer);
        if (view == null) {
            return;
        }
        adContainer.addView(view);
    }

    public final void destroy() {
        // Both references are nulled, so a second destroy does nothing and later pause or resume
        // calls return early.
        if (adView != null) {
            adView.destroyView();
            adView = null;
        }
        if (proxy != null) {
            proxy = null;
        }
    }

    public final void pause() {
        if (adView == null) {
            return;
        }
        adView.pauseView();
    }

    public final void resume() {
        if (adView == null) {
            return;
        }
        adView.resumeView();
    }

    public AdViewContainer(YoDataProxy data) {
        proxy = data;
    }

}
