// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core.scene;

import android.view.View;

import java.util.List;

/** The host's views of a self-render ad that react to a tap as an ad click. */
public abstract class NativeViewProviderSimple {
    public abstract List<View> getClickViewList();
}
