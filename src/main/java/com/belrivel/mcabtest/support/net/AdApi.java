/*
 * Builds the config URL from a base server and query parameters, runs the GET on a shared OkHttp
 * client with ten-second connect and read timeouts, and funnels every outcome through
 * EnvelopeCallback. The two public entries differ only in what they hand back: the whole envelope
 * parsed with Gson into the callback's class, or just the data member as JSON text. Each entry
 * gives the caller a disposable wrapping the call before it is enqueued, and disposing it stops
 * any result that has not yet reached the main thread.
 */
package com.belrivel.mcabtest.support.net;

import android.os.Handler;
import android.os.Looper;

import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.entity.AbTestConfigBean;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnotix.base.config.BaseUrl;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.ellarex.util.GsonManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches A/B test configs from the app's API server: GET abtest/config with the params as query,
 * answered with {"state":"200","message":…,"data":{…}}. Results come on the main thread.
 */
public class AdApi {

    private static final String AB_TEST_CONFIG = "abtest/config";
    private static final String SUCCESS_STATE = "200";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Handler on the main looper, so every success and error callback runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdApi() {
    }

    public static void getAbTestConfig(Map<String, Object> param, final BaseHttpCallback<AbTestConfigBean> callback) {
        final Call call = CLIENT.newCall(new Request.Builder().url(configUrl(param)).get().build());
        // onStart comes before enqueue, so the caller holds a way to cancel before any answer can
        // arrive.
        callback.onStart(new OkHttpDisposable(call));
        call.enqueue(new EnvelopeCallback() {
            @Override
            void onData(String body, JsonElement data) {
                // Parses the whole body, envelope included, not just data; for AbTestConfigBean
                // that fills state, message and data.
                callback.success(GsonManager.instance().getGson().fromJson(body, callback.getCls()));
            }

            @Override
            void onError(int code, String msg) {
                callback.error(code, msg);
            }
        });
    }

    public static void getOkHttpAbTestConfig(Map<String, Object> param, final OkHttpCallback callback) {
        final Call call = CLIENT.newCall(new Request.Builder().url(configUrl(param)).get().build());
        callback.onStart(new OkHttpDisposable(call));
        call.enqueue(new EnvelopeCallback() {
            @Override
            void onData(String body, JsonElement data) {
                // Absent or JSON-null data gives null; any other value is passed on as its JSON
                // text.
                callback.onSuccess(data == null || data.isJsonNull() ? null : data.toString());
            }

            @Override
            void onError(int code, String msg) {
                // Only the message reaches this callback; the error code is dropped.
                callback.onError(msg);
            }
        });
    }

    /**
     * The server of the app's API: the jiachangcai.server.url property when set, else the base URL
     * given to MCABTestManager.init, else the app's API host.
     */
    private static HttpUrl configUrl(Map<String, Object> param) {
        // The system property wins over the base URL given at init; System.getProperty returns the
        // default only when the property is unset, and that default may itself be null.
        String base = System.getProperty("jiachangcai.server.url", MCABTestManager.instance().getBaseUrl());
        if (base == null) {
            base = BaseUrl.BASE_BELRIVEL_URL;
        }
        // Resolution follows URL rules: a base path ending in /api/ gives .../api/abtest/config,
        // while one ending in /api without the slash replaces that last segment, giving
        // .../abtest/config.
        HttpUrl.Builder builder = HttpUrl.get(base).resolve(AB_TEST_CONFIG).newBuilder();
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            // Null values are left out rather than sent as the text null.
            if (entry.getValue() == null) {
                continue;
            }
            // Only experimentTag is renamed; e.g. {experimentTag=home, page=2} gives
            // experiment_tag=home&page=2, in the map's iteration order.
            String key = "experimentTag".equals(entry.getKey()) ? "experiment_tag" : entry.getKey();
            builder.addQueryParameter(key, String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    /**
     * Checks the HTTP status and the envelope's state, then hands on the body on the main thread;
     * a cancelled call hands on nothing.
     */
    private abstract static class EnvelopeCallback implements Callback {

        abstract void onData(String body, JsonElement data);

        abstract void onError(int code, String msg);

        @Override
        public void onFailure(final Call call, final IOException e) {
            deliver(call, new Runnable() {
                @Override
                public void run() {
                    // Transport failures such as timeouts or no connection report code -1.
                    onError(-1, "网络异常");
                }
            });
        }

        @Override
        public void onResponse(final Call call, Response response) throws IOException {
            final int code = response.code();
            // The body is read here, off the main thread, and the response closed so its
            // connection is released; only the text and status are posted on.
            final String body = response.body() == null ? null : response.body().string();
            response.close();
            deliver(call, new Runnable() {
                @Override
                public void run() {
                    // Non-2xx statuses and missing bodies report the HTTP status itself as the
                    // code, e.g. 404.
                    if (code < 200 || code >= 300 || body == null) {
                        onError(code, "Failed! Code is " + code);
                        return;
                    }
                    JsonObject envelope;
                    try {
                        envelope = JsonParser.parseString(body).getAsJsonObject();
                    } catch (RuntimeException e) {
                        // A body that is not a JSON object, such as an array or plain text,
                        // reports code -1.
                        onError(-1, "数据解析失败");
                        return;
                    }
                    String state = envelope.has("state") ? envelope.get("state").getAsString() : null;
                    String message = envelope.has("message") && !envelope.get("message").isJsonNull()
                            ? envelope.get("message").getAsString() : "";
                    // A missing state is null and fails this check; parseInt then throws and the
                    // code becomes -1. A state of "401" is reported as code 401 with the
                    // envelope's message, or an empty string when that is missing or null.
                    if (!SUCCESS_STATE.equals(state)) {
                        int stateCode;
                        try {
                            stateCode = Integer.parseInt(state);
                        } catch (NumberFormatException e) {
                            stateCode = -1;
                        }
                        onError(stateCode, message);
                        return;
                    }
                    onData(body, envelope.get("data"));
                }
            });
        }

        private static void deliver(final Call call, final Runnable runnable) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    // The cancel check runs on the main thread at delivery time, so disposing
                    // after the response arrived but before this runs still suppresses the
                    // callback.
                    if (!call.isCanceled()) {
                        runnable.run();
                    }
                }
            });
        }
    }
}
