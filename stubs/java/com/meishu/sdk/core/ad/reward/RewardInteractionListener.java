// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.reward;

import java.util.Map;

public interface RewardInteractionListener {
    void onAdClicked();

    void onAdExposure();

    void onReward(Map<String, Object> rewardInfo);

    void onAdClosed();
}
