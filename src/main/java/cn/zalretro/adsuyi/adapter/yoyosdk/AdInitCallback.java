/*
 * Relays the ad SDK's init result to the ADSuyiIniter; on success it reports success first and
 * only then calls YoMoreAd.start.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import com.quaralix.sdk.core.YMInitCallback;
import com.quaralix.sdk.core.YoMoreAd;

class AdInitCallback implements YMInitCallback {
    final ADSuyiIniter initer;

    AdInitCallback(ADSuyiIniter initer) {
        this.initer = initer;
    }

    @Override
    public void onSuccess() {
        initer.callInitSuccess();
        YoMoreAd.start(null);
    }

    @Override
    public void onFailure(int code, String msg) {
        initer.callInitFailed(code, msg);
    }
}
