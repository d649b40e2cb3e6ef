/*
 * Moves a renderer's content view into the given parent and shows the parent; nothing happens when
 * any input is missing or the renderer attaches the view itself.
 */
package com.elravo.sdk.render.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class RenderViewUtils {
    public static void attachContentView(ViewGroup parent, com.elravo.sdk.render.AdRenderer renderView) {
        if (parent != null && renderView != null && renderView.getContentView() != null) {
            if (renderView.isSelfAttached()) {
                return;
            }
            // Removing it from this parent first lets the call repeat without adding the view
            // twice.
            parent.removeView(renderView.getContentView());
            FrameLayout.LayoutParams lp = renderView.getRenderLayoutParams();
            if (lp != null) {
                parent.addView(renderView.getContentView(), lp);
            } else {
                parent.addView(renderView.getContentView());
            }
            parent.setVisibility(View.VISIBLE);
        }
    }
}
