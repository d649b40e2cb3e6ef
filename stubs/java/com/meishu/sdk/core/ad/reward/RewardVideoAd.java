// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import com.meishu.sdk.core.ad.IAd;

public interface RewardVideoAd extends IAd {
    void setInteractionListener(RewardInteractionListener listener);

    void setMediaListener(RewardAdMediaListener listener);

    void showAd(Activity activity);
}
