package com.welnotix.base.listener;

import android.view.View;

import com.welnotix.base.util.FastClickUtil;

/**
 * A click listener that drops clicks coming too fast after the last one.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!FastClickUtil.isFastClick()) {
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
