// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.utils.AdError;

public interface RewardAdLoadListener {
    void onLoadSuccess(RewardVideoAd ad);

    void onLoadFail(AdError error);

    void onAdFail(RewardVideoAd ad, AdError error, int code);

    void onRenderSuccess(RewardVideoAd ad);
}
