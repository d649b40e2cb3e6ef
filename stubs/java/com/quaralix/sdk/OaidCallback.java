// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk;

/** A one-value result callback (the OAID, a buffering percent, …). */
public interface OaidCallback<T> {
    void onSuccess(T value);
}
