// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad;

import com.meishu.sdk.core.utils.AdError;

/** What the splash, banner, interstitial and reward load listeners share. */
public interface MsAdLoadListener<A> {
    void onLoadSuccess(A ad);

    void onLoadFail(AdError error);

    void onAdFail(A ad, AdError error, int code);

    void onRenderSuccess(A ad);
}
