/*
 * Relays native ad events from an adapter to the app's ADSuyiNativeAdListener: the list of
 * received ads, plus render success or failure for each ad.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;

import java.util.List;

public class ADNativeListener extends ADBaseListener<ADSuyiNativeAdListener> {

    public ADNativeListener(String posId, String platform, ADSuyiNativeAdListener adListener) {
        super(posId, platform, adListener);
    }

    public void onAdReceive(List<ADSuyiNativeAdInfo> adInfos) {
        // Each relay in this class is skipped when no app listener is set.
        if (getAdListener() != null) {
            getAdListener().onAdReceive(adInfos);
        }
    }

    public void onRenderFailed(ADSuyiNativeAdInfo adInfo, int code, String error) {
        if (getAdListener() != null) {
            // The adapter's raw code and message are packed into an ADSuyiError for the app
            // listener.
            getAdListener().onRenderFailed(adInfo, new ADSuyiError(code, error));
        }
    }

    public void onRenderSuccess(ADSuyiNativeAdInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onRenderSuccess(adInfo);
        }
    }

    @Override
    public void onAdFailed(int code, String error) {
        super.onAdFailed(code, error);
    }

}
