/*
 * Status overlays are built on first use and added over the window's content frame at full size;
 * showing one hides the other, and later calls only flip visibility.
 */
package com.welnotix.base.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnotix.base.R;

/**
 * A screen that can cover its content with a loading or an empty state.
 */
public abstract class BaseStatusActivity extends BaseActivity {

    private View loadingView;
    private View emptyView;

    public void showLoading() {
        if (loadingView == null) {
            ProgressBar progressBar = new ProgressBar(this);
            FrameLayout layout = new FrameLayout(this);
            // Clickable so touches on the overlay do not reach the content beneath it.
            layout.setClickable(true);
            layout.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = addStatusView(layout);
        }
        // hide skips a view never built, so loading can be shown before any empty view exists.
        hide(emptyView);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void dismissLoading() {
        hide(loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setClickable(true);
            textView.setText(R.string.base_status_empty);
            emptyView = addStatusView(textView);
        }
        hide(loadingView);
        emptyView.setVisibility(View.VISIBLE);
    }

    private View addStatusView(View view) {
        view.setBackgroundColor(getResources().getColor(R.color.base_status_background));
        // Added last to android.R.id.content, the overlay draws above the activity's layout, and
        // its background color hides what is underneath.
        ViewGroup content = findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
