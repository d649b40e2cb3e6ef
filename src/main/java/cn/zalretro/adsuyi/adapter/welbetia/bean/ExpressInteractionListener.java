/*
 * Forwards the ad SDK's interaction events for one express native ad to its NativeExpressAd2
 * wrapper. Shows are reported as exposure plus render success.
 */
package cn.zalretro.adsuyi.adapter.welbetia.bean;

import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.api.natives.HXNativeAdInteractionListener;

class ExpressInteractionListener implements HXNativeAdInteractionListener {
    final NativeExpressAd2 expressAd;

    ExpressInteractionListener(NativeExpressAd2 expressAd) {
        this.expressAd = expressAd;
    }

    @Override
    public void onAdClick() {
        expressAd.callClick();
    }

    @Override
    public void onAdClose() {
        expressAd.callClose();
    }

    @Override
    public void onAdShow() {
        expressAd.callExpose();
        // Show is the only render signal received here, so exposure is reported first and render
        // success right after it.
        expressAd.callRenderSuccess();
    }

    @Override
    public void onAdShowError(AdError adError) {
        // Show errors surface as render failures carrying the SDK's code and message.
        expressAd.callRenderFailed(adError.getCode(), adError.getMsg());
    }
}
