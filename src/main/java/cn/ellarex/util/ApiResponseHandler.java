/*
 * Adapts async HTTP responses to an ApiCallBack. It forwards the start signal, parses successful
 * bodies as JSON with the shared Gson into the callback's class, and reports parse or network
 * failures through both onFailed overloads. Every hook except onStart is dropped once the context
 * is gone or its Activity is finishing or destroyed. The context is held weakly, so a pending
 * request does not keep it alive.
 */
package cn.ellarex.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.ref.WeakReference;

public class ApiResponseHandler<T> extends AsyncHttpResponseHandler {

    private final ApiCallBack<T> callBack;
    private WeakReference<Context> contextWeakReference;


    public ApiResponseHandler(Context context, ApiCallBack<T> callBack) {
        super();
        this.contextWeakReference = new WeakReference<>(context);
        this.callBack = callBack;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callBack != null) {
            callBack.onStartLoad();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        if (callBack == null || cantCallBack()) {
            return;
        }
        T data = null;
        try {
            Log.d(" onSuccess", content);
            // A body that fails to parse, or parses to null, ends up in the failure branch below
            // and never reaches onSuccess.
            data = (T) GsonManager.instance().getGson().fromJson(content, callBack.getCls());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data != null) {
            callBack.onSuccess(data);
        } else {
            // Both failure overloads are called, the string one with an empty message, so a
            // subclass that overrides either one is notified.
            callBack.onFailed();
            callBack.onFailed("");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (callBack == null || cantCallBack()) {
            return;
        }
        callBack.onFailed();
        callBack.onFailed("");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (callBack == null || cantCallBack()) {
            return;
        }
        if(callBack != null){
            callBack.onFinish();
        }
    }

    /**
     * Returns true when there is no reference, when the context has been collected, or when it is
     * an Activity that is finishing or destroyed. Any other live context allows callbacks.
     */
    private boolean cantCallBack() {
        if (contextWeakReference != null) {
            if (contextWeakReference.get() == null) {
                return true;
            }
            Context context = contextWeakReference.get();
            if (context instanceof Activity) {
                return ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
            }
            return false;
        }
        return true;
    }


}
