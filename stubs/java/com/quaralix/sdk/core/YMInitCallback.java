// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core;

public interface YMInitCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
