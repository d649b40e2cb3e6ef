/*
 * Routes every request through one AsyncHttpClient, passing the Context so cancel can stop all of
 * that Context's requests together.
 */
package cn.ellarex.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.entity.StringEntity;

/**
 * One shared AsyncHttpClient; requests are tagged with their Context so they can be cancelled.
 */
public class HttpRequestUtils {

    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    private HttpRequestUtils() {
    }

    public static void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        CLIENT.get(context, url, params, handler);
    }

    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        CLIENT.post(context, url, params, handler);
    }

    /**
     * Posts content as a UTF-8 JSON body.
     */
    public static void post(Context context, String url, String content, AsyncHttpResponseHandler handler) {
        try {
            // StringEntity with an explicit charset can throw, e.g. for an unsupported encoding;
            // the catch hands that to the handler's onFailure so callers see one failure path.
            CLIENT.post(context, url, new StringEntity(content, "UTF-8"), "application/json", handler);
        } catch (Exception e) {
            handler.onFailure(e, e.getMessage());
        }
    }

    public static void cancel(Context context) {
        // true also interrupts requests already running, not only queued ones.
        CLIENT.cancelRequests(context, true);
    }
}
