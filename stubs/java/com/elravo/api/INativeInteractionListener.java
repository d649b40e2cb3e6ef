// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

public interface INativeInteractionListener {
    void onAdClicked(NativeAd nativeAd);

    void onAdShown(NativeAd nativeAd);

    void onAdClosed(NativeAd nativeAd);

    void onAdEvent(NativeAd nativeAd, int eventType, Object extra);

    void onDownloadStatusChanged(NativeAd nativeAd, int status);
}
