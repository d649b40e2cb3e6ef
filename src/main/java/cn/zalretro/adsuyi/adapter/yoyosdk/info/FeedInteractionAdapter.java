/*
 * Forwards feed ad events to the FeedExpressAdapter that registered it in its constructor. Show,
 * click and close map to expose, click and close, and a show failure becomes a render failure with
 * the ad's own code and message. Video start, error and completion become the matching video
 * callbacks, and skips are ignored.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk.info;

import com.quaralix.sdk.core.scene.FeedInteractionListenerSimple;

class FeedInteractionAdapter extends FeedInteractionListenerSimple {

    final FeedExpressAdapter expressInfo;

    FeedInteractionAdapter(FeedExpressAdapter expressInfo) {
        this.expressInfo = expressInfo;
    }

    @Override
    public void onAdShowed() {
        expressInfo.callExpose();
    }

    @Override
    public void onAdShowFail(int i, String s) {
        expressInfo.callRenderFailed(i, s);
    }

    @Override
    public void onAdClosed() {
        expressInfo.callClose();
    }

    @Override
    public void onVideoStart() {
        expressInfo.callVideoStart();
    }

    @Override
    public void onVideoError(int i, String s) {
        expressInfo.callVideoError(i, s);
    }

    @Override
    public void onVideoComplete() {
        expressInfo.callVideoFinish();
    }

    @Override
    public void onAdClicked() {
        expressInfo.callClick();
    }

    @Override
    public void onVideoSkipped() {
    }

}
