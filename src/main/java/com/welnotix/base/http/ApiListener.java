/*
 * Receives a call's Disposable on start, its result, or a failure code and message.
 */
package com.welnotix.base.http;

import io.reactivex.disposables.Disposable;

public interface ApiListener<T> {

    void onStart(Disposable disposable);

    void onSuccess(T t);

    void onFailed(int code, String msg);
}
