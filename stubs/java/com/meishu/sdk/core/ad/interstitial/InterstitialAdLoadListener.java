// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.interstitial;

import com.meishu.sdk.core.utils.AdError;

public interface InterstitialAdLoadListener {
    void onLoadSuccess(InterstitialAd ad);

    void onLoadFail(AdError error);

    void onAdFail(InterstitialAd ad, AdError error, int code);

    void onRenderSuccess(InterstitialAd ad);
}
