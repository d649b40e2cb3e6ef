// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.natives;

import com.welbetia.sdk.api.AdError;

import java.util.List;

public interface HXNativeAdListener {
    void onAdLoadSuccess(List<HXNativeAdResponse> responses);

    void onAdLoadError(AdError error);
}
