// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The placeholder creative: a tinted box that says it is an ad, sized as asked. */
class AdPlaceholder extends FrameLayout {

    AdPlaceholder(Context context, String text, int width, int height) {
        super(context);
        setBackgroundColor(Color.rgb(0xE3, 0xF2, 0xE5));
        setMinimumHeight(dp(context, 72));
        addView(label(context, text), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Sides not asked for (0 or less) fill the parent's width and wrap the height; a height
        // asked as MATCH_PARENT fills the parent.
        setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 || height == ViewGroup.LayoutParams.MATCH_PARENT ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A dark button with white text in the top end corner. */
    TextView addButton(String text, final Runnable onClick) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.rgb(0x44, 0x44, 0x44));
        int pad = dp(getContext(), 6);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        button.setOnClickListener(v -> onClick.run());
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return button;
    }

    static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.rgb(0x1B, 0x5E, 0x20));
        label.setGravity(Gravity.CENTER);
        return label;
    }

    static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
