// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.interstitial;

import com.meishu.sdk.core.ad.MsAdLoadListener;

public interface InterstitialAdLoadListener extends MsAdLoadListener<InterstitialAd> {
}
