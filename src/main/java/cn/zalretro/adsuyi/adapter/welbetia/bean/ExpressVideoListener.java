/*
 * Forwards the ad SDK's video playback events for an express native ad to its NativeExpressAd2
 * wrapper.
 */
package cn.zalretro.adsuyi.adapter.welbetia.bean;

import com.welbetia.sdk.api.natives.HXNativeVideoListener;

class ExpressVideoListener implements HXNativeVideoListener {
    final NativeExpressAd2 expressAd;

    ExpressVideoListener(NativeExpressAd2 expressAd) {
        this.expressAd = expressAd;
    }

    @Override
    public void onVideoComplete() {
        expressAd.callVideoFinish();
    }

    @Override
    public void onVideoError(String s) {
        // The SDK supplies only a message, so code 0 is passed with it.
        expressAd.callVideoError(0, s);
    }

    @Override
    public void onVideoPause() {
        expressAd.callVideoPause();
    }

    @Override
    public void onVideoStart() {
        expressAd.callVideoStart();
    }

    @Override
    public void onVideoProgress(long l) {

    }

    @Override
    public void onVideoResume() {

    }
}
