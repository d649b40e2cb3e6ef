// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.recycler;

public interface FeedInteractionListener {
    void onAdExposure();
    void onAdClicked();
    void onAdClosed();
}
