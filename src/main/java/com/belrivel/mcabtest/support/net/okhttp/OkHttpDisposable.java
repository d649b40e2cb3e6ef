/*
 * Lets callers cancel an enqueued OkHttp call through the shared Disposable interface; the
 * disposed state simply mirrors whether the call has been cancelled.
 */
package com.belrivel.mcabtest.support.net.okhttp;

import com.parting_soul.http.net.disposables.Disposable;

import okhttp3.Call;

/**
 * Cancels an OkHttp call.
 */
public class OkHttpDisposable implements Disposable {

    private final Call call;

    public OkHttpDisposable(Call call) {
        this.call = call;
    }

    @Override
    public void dispose() {
        call.cancel();
    }

    @Override
    public boolean isDisposed() {
        return call.isCanceled();
    }
}
