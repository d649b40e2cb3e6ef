/*
 * Builds a FrameLayout of two TextViews in code. One is a padded back label on the start side
 * whose click forwards to the host activity's onBackPressed. The other is a single-line title
 * centred over the whole bar, which changes only through the setTitle overloads.
 */
package com.welnotix.base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.welnotix.base.R;
import com.welnotix.base.util.DisplayUtil;

/**
 * A title bar: a back button that finishes the screen and a centred title.
 */
public class TitleBar extends FrameLayout {

    private final TextView titleView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is a minimum of 48dp, not a fixed height, so a taller layout_height still applies.
        setMinimumHeight(DisplayUtil.dp2px(context, 48));
        TextView back = new TextView(context);
        back.setText(R.string.base_back);
        back.setGravity(Gravity.CENTER);
        back.setTextColor(getResources().getColor(R.color.base_title_text));
        back.setPadding(DisplayUtil.dp2px(context, 16), 0, DisplayUtil.dp2px(context, 16), 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext may be a wrapper such as a ContextThemeWrapper; the check then fails
                // and the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(getResources().getColor(R.color.base_title_text));
        titleView.setSingleLine(true);
        // The title is centred in the whole FrameLayout, so it stays in the middle of the bar's
        // width whatever the back label's size.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
