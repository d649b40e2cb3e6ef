/*
 * A titleless Dialog whose only content is an indeterminate ProgressBar. The window background is
 * transparent, so only the spinner shows.
 */
package com.welnotix.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A plain modal spinner.
 */
public class DefaultLoadingDialog extends Dialog {

    public DefaultLoadingDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, which is why this runs in the
        // constructor, ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
