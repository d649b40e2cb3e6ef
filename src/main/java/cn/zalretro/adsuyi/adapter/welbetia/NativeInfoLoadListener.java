/*
 * Forwards the ad SDK's native-ad load results to a NativeAdLoader for self-rendered ads. Errors
 * become failures. Each response is wrapped in a NativeAd2, collected into the loader's
 * nativeAdInfos and passed to callSuccess.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import cn.zalretro.adsuyi.adapter.welbetia.bean.NativeAd2;

import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.api.natives.HXNativeAdListener;
import com.welbetia.sdk.api.natives.HXNativeAdResponse;

import java.util.ArrayList;
import java.util.List;

class NativeInfoLoadListener implements HXNativeAdListener{
    final NativeAdLoader loader;

    NativeInfoLoadListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoadError(AdError adError) {
        if (adError != null) {
            loader.callFailed(adError.getCode(), adError.getMsg());
        } else {
            // -1 is used when the SDK reports an error without an error object.
            loader.callFailed(-1, "native load error");
        }
        
    }

    @Override
    public void onAdLoadSuccess(List<HXNativeAdResponse> list) {
        // A fresh list is assigned even when the SDK passes null, so success is then reported with
        // an empty list.
        loader.nativeAdInfos = new ArrayList<>();
        if (list != null) {
            for (HXNativeAdResponse response : list) {
                NativeAd2 adInfo = new NativeAd2(response);
                adInfo.setEcpm(response.getECPMInCent());
                loader.nativeAdInfos.add(adInfo);
            }
        }
        loader.callSuccess(loader.nativeAdInfos);
        
    }
}
