package com.parting_soul.http.net.disposables;

/**
 * A running request that can be cancelled; once disposed its callback is not called.
 */
public interface Disposable {

    void dispose();

    boolean isDisposed();
}
