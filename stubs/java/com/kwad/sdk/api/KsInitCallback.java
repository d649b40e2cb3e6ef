// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had: a plain placeholder.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
