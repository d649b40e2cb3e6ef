package com.belrivel.mcabtest.support.net;

import com.parting_soul.http.net.disposables.Disposable;

/**
 * Result of a request whose answer is parsed into cls.
 */
public abstract class BaseHttpCallback<T> {

    private final Class<T> cls;

    public BaseHttpCallback(Class<T> cls) {
        this.cls = cls;
    }

    public Class<T> getCls() {
        return cls;
    }

    public void onStart(Disposable disposable) {
    }

    public abstract void success(T data);

    public abstract void error(int code, String msg);
}
