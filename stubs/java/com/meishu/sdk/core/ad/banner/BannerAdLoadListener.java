// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.banner;

import com.meishu.sdk.core.utils.AdError;

public interface BannerAdLoadListener {
    void onLoadSuccess(IBannerAd ad);

    void onLoadFail(AdError error);

    void onAdFail(IBannerAd ad, AdError error, int code);

    void onRenderSuccess(IBannerAd ad);
}
