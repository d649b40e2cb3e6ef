/*
 * Receives a request's cancel handle, then its JSON data or an error message.
 */
package com.belrivel.mcabtest.support.net.okhttp;

public interface OkHttpCallback {

    void onStart(OkHttpDisposable disposable);

    void onSuccess(String data);

    void onError(String msg);
}
