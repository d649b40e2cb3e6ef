// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.sdk.render;

import android.view.View;
import android.widget.FrameLayout;

/** A rendered ad creative that RenderViewUtils puts into its parent. */
public interface AdRenderer {
    View getContentView();

    /** True when the renderer has already put its view into a parent of its own. */
    boolean isSelfAttached();

    FrameLayout.LayoutParams getRenderLayoutParams();
}
