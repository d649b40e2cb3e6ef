/*
 * Forwards the ad SDK's native-ad load results to a NativeAdLoader. An error is reported as a
 * failure. A successful batch of responses is wrapped into NativeExpressAd2 objects, stored on the
 * loader's nativeExpressAdInfos and then reported as success.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import cn.zalretro.adsuyi.adapter.welbetia.bean.NativeExpressAd2;

import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.api.natives.HXNativeAdListener;
import com.welbetia.sdk.api.natives.HXNativeAdResponse;

import java.util.ArrayList;
import java.util.List;

class NativeAdLoadListener implements HXNativeAdListener {
    final NativeAdLoader loader;

    NativeAdLoadListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoadError(AdError adError) {
        if (adError != null) {
            loader.callFailed(adError.getCode(), adError.getMsg());
        } else {
            // -1 marks a failure for which the SDK supplied no error object.
            loader.callFailed(-1, "native express load error");
        }
    }

    @Override
    public void onAdLoadSuccess(List<HXNativeAdResponse> list) {
        // The list is replaced before the loop, so a null response list still reports success with
        // a new empty list.
        loader.nativeExpressAdInfos = new ArrayList<>();
        if (list != null) {
            for (HXNativeAdResponse response : list) {
                NativeExpressAd2 adInfo = new NativeExpressAd2(response);
                // The eCPM is carried over in cents, per response.
                adInfo.setEcpm(response.getECPMInCent());
                loader.nativeExpressAdInfos.add(adInfo);
            }
        }
        loader.callSuccess(loader.nativeExpressAdInfos);
    }
}
