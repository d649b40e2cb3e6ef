/* Stand-in for the in-house ad controller library (com.belrivel.adsdk / cn.parting_soul.adadapter_controller), not served: only what the app uses, over the ADSuyi core. */
package com.belrivel.adsdk.support.base;

/** Starts one ad platform's SDK. */
public interface IAdPlatformIniter {
    void init();
}
