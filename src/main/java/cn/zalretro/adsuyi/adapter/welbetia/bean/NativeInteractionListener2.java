/*
 * Forwards the ad SDK's interaction events for a self-rendered native ad to its NativeAd2 wrapper.
 * Shows are reported as exposure followed by render success.
 */
package cn.zalretro.adsuyi.adapter.welbetia.bean;

import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.api.natives.HXNativeAdInteractionListener;

class NativeInteractionListener2 implements HXNativeAdInteractionListener {
    final NativeAd2 nativeAd;

    NativeInteractionListener2(NativeAd2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdClick() {
       nativeAd.callClick();
    }

    @Override
    public void onAdClose() {
        nativeAd.callClose();
    }

    @Override
    public void onAdShow() {
        nativeAd.callExpose();
        // Render success is reported only after exposure, on the same show event.
        nativeAd.callRenderSuccess();
    }

    @Override
    public void onAdShowError(AdError adError) {
        // The SDK's show error becomes a render failure with its code and message.
        nativeAd.callRenderFailed(adError.getCode(), adError.getMsg());
    }
}
