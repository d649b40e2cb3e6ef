// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.natives;

public interface HXNativeVideoListener {
    void onVideoComplete();

    void onVideoError(String msg);

    void onVideoPause();

    void onVideoStart();

    void onVideoProgress(long progress);

    void onVideoResume();
}
