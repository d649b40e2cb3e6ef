// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core.scene;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.base.BaseAd;

public interface BannerAd extends BaseAd {
    void setInteractionListener(BannerInteractionListenerSimple listener);

    View getAdView(Context context, ViewGroup container);

    void pause();

    void resume();
}
