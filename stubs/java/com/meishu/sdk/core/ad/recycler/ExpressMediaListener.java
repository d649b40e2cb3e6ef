// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.recycler;

public interface ExpressMediaListener {
    void onVideoLoaded();
    void onVideoStart();
    void onVideoResume();
    void onVideoPause();
    void onVideoCompleted();
    void onVideoError(int code, String message);
}
