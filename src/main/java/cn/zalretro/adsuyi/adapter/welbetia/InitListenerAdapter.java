/*
 * Bridges the HX SDK's init callbacks to ADSuyiIniter, substituting a fixed message when a failure
 * arrives with a null one.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import com.welbetia.sdk.api.listener.HXOnInitListener;

class InitListenerAdapter implements HXOnInitListener {

    final ADSuyiIniter initer;

    InitListenerAdapter(ADSuyiIniter initer) {
        this.initer = initer;
    }

    @Override
    public void onFail(int code, String msg) {
        initer.callInitFailed(code, msg != null ? msg : "welbetia init failed");
    }

    @Override
    public void onSuccess() {
        initer.callInitSuccess();
    }

}
