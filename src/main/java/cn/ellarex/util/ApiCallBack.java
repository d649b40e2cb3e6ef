/*
 * Caller-side contract for API requests. It holds the class that responses are parsed into,
 * requires onSuccess, and leaves the start, failure and finish hooks as no-ops.
 */
package cn.ellarex.util;

public abstract class ApiCallBack<T> {

    private final Class<? extends Object> cls;

    public ApiCallBack(Class<? extends Object> cls) {
        this.cls = cls;
    }

    public abstract void onSuccess(T data);

    public void onFailed(String errorMsg) {

    }

    public void onFailed() {

    }

    public void onStartLoad() {

    }

    public void onFinish(){

    }

    public Class<? extends Object> getCls() {
        return cls;
    }
}
