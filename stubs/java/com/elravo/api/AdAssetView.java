// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;

/** A view that shows one of a native ad's assets: here a box with a label saying it is an ad. */
abstract class AdAssetView extends FrameLayout {

    private final String text;

    AdAssetView(Context context, String text) {
        super(context);
        this.text = text;
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        if (nativeAd == null) {
            return;
        }
        setBackgroundColor(Color.rgb(0xC8, 0xE6, 0xC9));
        addView(AdPlaceholder.label(getContext(), text),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void destroy() {
        removeAllViews();
    }
}
