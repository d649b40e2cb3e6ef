/* Stand-in for the calrizo ad network SDK (an ad service, not rebuilt): its ads are placeholder views that say they are ads. */
package com.calrizo.ad.bean;

import android.view.View;

/** One template ad; render reports its exposure. */
public class NativeExpressAdInfo {

    private final View adView;
    private final Runnable onRender;
    private boolean rendered;

    public NativeExpressAdInfo(View adView, Runnable onRender) {
        this.adView = adView;
        this.onRender = onRender;
    }

    public View getNativeExpressAdView() {
        return adView;
    }

    public void render() {
        if (!rendered) {
            rendered = true;
            onRender.run();
        }
    }
}
