/*
 * Thin static facade over HttpRequestUtils. Each request wraps the caller's ApiCallBack in an
 * ApiResponseHandler tied to the same Context, so responses are parsed and then suppressed once
 * that context is gone. cancel forwards the context to HttpRequestUtils.cancel.
 */
package cn.ellarex.util;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.ellarex.http.HttpRequestUtils;

import com.loopj.android.http.RequestParams;

public class ApiUtil {

    public static <T> void get(@NonNull Context context, String url, RequestParams params, ApiCallBack<T> back) {
        HttpRequestUtils.get(context, url, params, new ApiResponseHandler<T>(context, back));
    }

    public static <T> void post(@NonNull Context context, String url, RequestParams params, ApiCallBack<T> back) {
        HttpRequestUtils.post(context, url, params, new ApiResponseHandler<T>(context,back));
    }

    public static <T> void post(@NonNull Context context, String url, String content, ApiCallBack<T> back) {
        HttpRequestUtils.post(context, url, content, new ApiResponseHandler<T>(context,back));
    }

    public static void cancel(Context context) {
        HttpRequestUtils.cancel(context);
    }

}
