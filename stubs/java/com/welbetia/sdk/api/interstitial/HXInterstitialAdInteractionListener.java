// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.interstitial;

import com.welbetia.sdk.api.HXAdInteractionListener;

public interface HXInterstitialAdInteractionListener extends HXAdInteractionListener {
}
