// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core.scene;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.base.BaseAd;

/** A template (express) feed ad: the SDK draws the whole view. */
public interface FeedAd extends BaseAd {
    void setInteractionListener(FeedInteractionListenerSimple listener);

    View getAdView(Context context, ViewGroup container);

    void pause();

    void resume();
}
