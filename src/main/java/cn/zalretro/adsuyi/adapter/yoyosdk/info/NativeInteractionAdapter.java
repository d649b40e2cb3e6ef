/*
 * Forwards native ad events to the NativeInfoAdapter whose constructor set it on the ad. Showing,
 * clicking and closing become expose, click and close, and a show failure becomes a render
 * failure. Video start, error and completion become the matching video callbacks, and a skipped
 * video is ignored.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk.info;

import com.quaralix.sdk.core.scene.NativeInteractionListenerSimple;

class NativeInteractionAdapter extends NativeInteractionListenerSimple {

    final NativeInfoAdapter nativeInfo;

    NativeInteractionAdapter(NativeInfoAdapter nativeInfo) {
        this.nativeInfo = nativeInfo;
    }

    @Override
    public void onAdShowed() {
        nativeInfo.callExpose();
    }

    @Override
    public void onAdClicked() {
        nativeInfo.callClick();
    }

    @Override
    public void onAdShowFail(int i, String s) {
        nativeInfo.callRenderFailed(i, s);
    }

    @Override
    public void onAdClosed() {
        nativeInfo.callClose();
    }

    @Override
    public void onVideoStart() {
        nativeInfo.callVideoStart();
    }

    @Override
    public void onVideoError(int i, String s) {
        nativeInfo.callVideoError(i, s);
    }

    @Override
    public void onVideoComplete() {
        nativeInfo.callVideoFinish();
    }

    @Override
    public void onVideoSkipped() {
    }

}
