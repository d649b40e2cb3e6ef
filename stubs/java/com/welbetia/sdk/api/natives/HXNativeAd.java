// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.natives;

import android.content.Context;

import com.welbetia.sdk.api.HXBaseAd;

import java.util.ArrayList;
import java.util.List;

/** Answers a native request on the main thread with one placeholder response. */
public class HXNativeAd extends HXBaseAd {

    private final Context context;
    private final HXNativeAdRequest request;
    private final HXNativeAdListener listener;
    private final List<HXNativeAdResponse> responses = new ArrayList<>();

    public HXNativeAd(Context context, HXNativeAdRequest request, HXNativeAdListener listener) {
        super(request.slotId);
        this.context = context;
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        answerLoad(listener::onAdLoadError, () -> {
            responses.clear();
            responses.add(new HXNativeAdResponse(context, request));
            listener.onAdLoadSuccess(new ArrayList<>(responses));
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        for (HXNativeAdResponse response : responses) {
            response.destroy();
        }
    }
}
