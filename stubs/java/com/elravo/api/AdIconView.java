// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;

/** The ad's icon: here a small box saying it is an ad. */
public class AdIconView extends FrameLayout {

    public AdIconView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        if (nativeAd == null) {
            return;
        }
        setBackgroundColor(Color.rgb(0xC8, 0xE6, 0xC9));
        addView(AdPlaceholder.label(getContext(), "广告"),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void destroy() {
        removeAllViews();
    }
}
