// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.ad.MsAdLoadListener;

public interface RewardAdLoadListener extends MsAdLoadListener<RewardVideoAd> {
}
