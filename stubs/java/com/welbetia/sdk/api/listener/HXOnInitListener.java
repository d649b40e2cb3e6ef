// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.listener;

public interface HXOnInitListener {
    void onFail(int code, String msg);

    void onSuccess();
}
