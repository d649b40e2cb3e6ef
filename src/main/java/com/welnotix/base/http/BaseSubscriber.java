/*
 * Base RxJava observer for Retrofit calls wrapped in Result, turning each outcome into onSuccess
 * or onFailed calls of ApiListener. onNext sorts out HTTP failures, empty bodies and body state
 * codes, while onError and transport errors go through checkNetworkError. The activity or fragment
 * is held weakly, and needNotCallBack drops the outcome once the fragment view is destroyed or the
 * activity is finishing. Subclasses implement the ApiListener callbacks and may override onStart
 * to keep the Disposable.
 */
package com.welnotix.base.http;

import android.app.Activity;
import android.text.TextUtils;

import com.welnotix.base.base.BaseFragment;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.manager.UserManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

public abstract class BaseSubscriber<T extends BaseResponse> implements Observer<Result<T>>,ApiListener<T> {

    /**
     * Kept as a string so it can be compared with the body's state text; the default 200 becomes
     * "200".
     */
    private final String successCode;
    private final boolean autoCheckSuccessCode;
    private WeakReference<Activity> activity;
    private WeakReference<BaseFragment> fragment;
    private final static int DEFAULT_SUCCESS_CODE = 200;

    private static final int AUTHORIZATION_EXPIRED = 401;
    private static final String AUTHORIZATION_EXPIRED_MESSAGE = "授权已过期";
    private static final int AUTHORIZATION_INSUFFICIENT = 403;
    private static final String AUTHORIZATION_INSUFFICIENT_MESSAGE = "您还无此权限";

    public BaseSubscriber(){
        this((Activity) null);
    }

    public BaseSubscriber(Activity activity) {
        this(activity, DEFAULT_SUCCESS_CODE);
    }

    public BaseSubscriber(BaseFragment fragment) {
        this(fragment,DEFAULT_SUCCESS_CODE);
    }

    public BaseSubscriber(Activity activity, int successCode) {
        this(activity,successCode,true);
    }

    public BaseSubscriber(Activity activity, int successCode, boolean autoCheckSuccessCode) {
        this(activity,null,successCode,autoCheckSuccessCode);
    }

    public BaseSubscriber(BaseFragment fragment, int successCode) {
        this(fragment,successCode,true);
    }

    public BaseSubscriber(BaseFragment fragment, int successCode, boolean autoCheckSuccessCode) {
        this(null,fragment,successCode,autoCheckSuccessCode);
    }

    /**
     * The public constructors set at most one of activity and fragment; the no-argument one sets
     * neither, so its results are never suppressed.
     */
    private BaseSubscriber(Activity activity, BaseFragment fragment, int successCode, boolean autoCheckSuccessCode) {
        if(activity != null) {
            this.activity = new WeakReference<>(activity);
        }
        if(fragment != null) {
            this.fragment = new WeakReference<>(fragment);
        }
        this.successCode = String.valueOf(successCode);
        this.autoCheckSuccessCode = autoCheckSuccessCode;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Passes the Disposable to onStart, the hook subclasses override.
        onStart(d);
    }

    @Override
    public void onStart(Disposable disposable) {

    }

    @Override
    public void onNext(Result<T> response) {
        if(needNotCallBack()) return;
        Response<T> baseResponseResponse = response.response();
        if(baseResponseResponse!=null){
            if(!baseResponseResponse.isSuccessful()){
                // A 401, including the one HttpManager builds locally for user endpoints when
                // nobody is logged in, clears the stored user, reports the failure and opens the
                // login screen from the held activity or from the fragment's activity.
                if(AUTHORIZATION_EXPIRED == baseResponseResponse.code()){
                    //清空原来的登录信息
                    UserManager.getInstance().resetUser();
                    onFailed(baseResponseResponse.code(),AUTHORIZATION_EXPIRED_MESSAGE);
                    if(activity != null) {
                        UserManager.getInstance().jump2Login(activity.get(),true);
                    } else if(fragment != null && fragment.get() != null){
                        UserManager.getInstance().jump2Login(fragment.get().getActivity(),true);
                    }
                }else if(AUTHORIZATION_INSUFFICIENT == baseResponseResponse.code()){
                    onFailed(baseResponseResponse.code(), AUTHORIZATION_INSUFFICIENT_MESSAGE);
                }else {
                    String message = baseResponseResponse.message();
                    onFailed(baseResponseResponse.code(),TextUtils.isEmpty(message)?"Failed! Code is " + baseResponseResponse.code():message);
                }
            }else {
                // -5002 marks a successful HTTP reply with no parsed body.
                if(baseResponseResponse.body() == null) onFailed(-5002,"获取数据失败");
                else {
                    if(autoCheckSuccessCode){
                        // With the default code a body state of "200" succeeds; a state of "0"
                        // still succeeds when the message is "success" or "success!", and
                        // otherwise the failure carries the state as parsed by getCodeInt.
                        if(TextUtils.equals(successCode, baseResponseResponse.body().getState())){
                            onSuccess(baseResponseResponse.body());
                        }else {
                            if("success".equals(baseResponseResponse.body().getMessage()) || "success!".equals(baseResponseResponse.body().getMessage())){
                                onSuccess(baseResponseResponse.body());
                            }else {
                                onFailed(baseResponseResponse.body().getCodeInt(),baseResponseResponse.body().getMessage());
                            }
                        }
                    }else {
                        onSuccess(baseResponseResponse.body());
                    }

                }

            }
        }else {
            // With no response the call failed before any reply arrived; recognised network errors
            // report themselves, and anything else is reported as -5001.
            Throwable error = response.error();
            if(!checkNetworkError(error)){
                onFailed(-5001,"服务器没有响应");
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if(needNotCallBack()) return;
        // -5003 covers a null error and any error type that checkNetworkError does not recognise.
        if(e == null) onFailed(-5003,"未知错误");
        else {
            e.printStackTrace();
            if(!checkNetworkError(e)){
                onFailed(-5003,"未知错误");
            }
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Reports -5000 with its own message for HTTP, connect, timeout and unknown-host errors and
     * returns true, so the caller skips its generic failure; other types return false without
     * reporting anything.
     */
    private boolean checkNetworkError(Throwable e){
        boolean networkError = false;
        if (e instanceof HttpException || e instanceof ConnectException) {
            networkError = true;
            onFailed(-5000,"网络异常");
        }else if(e instanceof SocketTimeoutException){
            networkError = true;
            onFailed(-5000,"网络超时");
        }else if(e instanceof UnknownHostException){
            networkError = true;
            onFailed(-5000,"没有网络连接");
        }
        return networkError;
    }

    private boolean needNotCallBack(){
        // The fragment check wins when a fragment reference exists; otherwise a collected or
        // finishing activity suppresses the callback.
        if(fragment != null){
            if(fragment.get() == null || fragment.get().isDestroyView()){
                return true;
            }
        }else if(activity != null){
            if(activity.get() == null || activity.get().isFinishing()){
                return true;
            }
        }
        return false;
    }
}
