/* Stand-in for the calrizo ad network SDK (an ad service, not rebuilt): its ads are placeholder views that say they are ads. */
package com.calrizo.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The stand-in's ad: a grey box saying it is an ad, with a close mark in its corner. */
class AdPlaceholderView extends FrameLayout {

    AdPlaceholderView(Context context, String posId, int heightPx, View.OnClickListener onClose) {
        super(context);
        setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
        TextView label = new TextView(context);
        label.setText("广告 · " + posId);
        label.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, heightPx > 0 ? heightPx : LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        close.setOnClickListener(onClose);
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setMinimumHeight(heightPx > 0 ? heightPx : (int) (60 * context.getResources().getDisplayMetrics().density));
    }
}
