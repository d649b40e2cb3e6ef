// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.splash;

import com.welbetia.sdk.api.HXAdInteractionListener;

public interface HXSplashAdInteractionListener extends HXAdInteractionListener {
    void onAdSkip();
}
