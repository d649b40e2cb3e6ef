// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.utils.AdError;

public interface SplashAdLoadListener {
    void onLoadSuccess(ISplashAd ad);

    void onLoadFail(AdError error);

    void onAdFail(ISplashAd ad, AdError error, int code);

    void onRenderSuccess(ISplashAd ad);
}
