/*
 * Forwards the ad SDK's video playback events for a self-rendered native ad to its NativeAd2
 * wrapper.
 */
package cn.zalretro.adsuyi.adapter.welbetia.bean;

import com.welbetia.sdk.api.natives.HXNativeVideoListener;

class NativeVideoListener implements HXNativeVideoListener {
    final NativeAd2 nativeAd;

    NativeVideoListener(NativeAd2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onVideoComplete() {
        nativeAd.callVideoFinish();
    }

    @Override
    public void onVideoError(String s) {
        // Only a message is available from the SDK, so the error code passed is 0.
        nativeAd.callVideoError(0, s);
    }

    @Override
    public void onVideoPause() {
        nativeAd.callVideoPause();
    }

    @Override
    public void onVideoStart() {
        nativeAd.callVideoStart();
    }

    @Override
    public void onVideoProgress(long l) {

    }

    @Override
    public void onVideoResume() {
        
    }
}
