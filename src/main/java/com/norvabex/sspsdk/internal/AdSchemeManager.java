/*
 * Fetches a remote app configuration and turns the scheme list it contains into handlers. The
 * constructor builds a GET URL from a stored or default base URL plus device, app and SDK query
 * parameters, then hands it to the request dispatcher on a background executor, with a
 * RequestCallback bound to this manager as the receiver. loadSchemes replaces the contents of
 * SchemeHandlerRegistry.handlers with one handler per JSON entry and saves the raw array to
 * preferences.
 */
package com.norvabex.sspsdk.internal;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 请求应用配置，并加载各应用的scheme处理器
public final class AdSchemeManager {

    public volatile static AdSchemeManager instance = null;
    public SdkComponent config;

    public AdSchemeManager() {
        RequestCallback listener = new RequestCallback(this);
        RequestOptions2 options = new RequestOptions2();
        String url;
        try {
            // The base URL is resolved only while it is null: first the stored "mu" value, then
            // the built-in default if that is empty, and the result stays in ApiConfig for later
            // calls.
            if (ApiConfig.baseUrl == null) {
                ApiConfig.baseUrl = SpStorage.getInstance(AppContextHolder.context).get("mu");
                if (TextUtils.isEmpty(ApiConfig.baseUrl))
                    ApiConfig.baseUrl = "https://resource.adconfig.example/app?";
            }
            // With useHttps off, the scheme is switched to plain http. Each device value is
            // encoded by StringUtils.encode, and "&ql=1" is appended only when the SDK is not in
            // high-quality mode.
            url = new StringBuilder(SdkSettings.useHttps ? ApiConfig.baseUrl
                    : ApiConfig.baseUrl.replace("https://", "http://"))
                    .append("m=").append(StringUtils.encode(Build.MODEL))
                    .append("&cpmf=").append(StringUtils.encode(Build.MANUFACTURER.toLowerCase()))
                    .append("&os=").append(StringUtils.encode(Build.VERSION.RELEASE))
                    .append("&brd=").append(StringUtils.encode(Build.BRAND.toLowerCase()))
                    .append("&a=").append(DeviceInfoHolder.instance.getAppId())
                    .append("&oaid=").append(SdkSettings.customMade != null ? SdkSettings.customMade.getOaid() : null)
                    .append("&d=").append(SdkSettings.deviceId).append("&i=gphone&r=").append("2.5.001")
                    .append(SdkSettings.isHighQuality() ? "" : "&ql=1").toString();
        } catch (Exception e) {
            e.getMessage();
            // If building the query throws, the base URL is resolved the same way and used without
            // any query parameters, so the request is still sent.
            if (ApiConfig.baseUrl == null) {
                ApiConfig.baseUrl = SpStorage.getInstance(AppContextHolder.context).get("mu");
                if (TextUtils.isEmpty(ApiConfig.baseUrl))
                    ApiConfig.baseUrl = "https://resource.adconfig.example/app?";
            }
            url = SdkSettings.useHttps ? ApiConfig.baseUrl
                    : ApiConfig.baseUrl.replace("https://", "http://");
        }
        if (url != null)
            options.url = url;
        options.method = "GET";
        options.callback = listener;
        // Three rising timeout values are handed to the request options.
        options.timeouts = new int[]{5000, 10000, 20000};
        HttpRequest request = new HttpRequest(options);
        RequestDispatcher dispatcher = RequestDispatcher.getInstance();
        // 异步发起请求
        TaskExecutor.instance.execute(new RequestTask(dispatcher, request));
    }

    public static void loadSchemes(JSONArray data) {
        if (data == null || data.length() == 0)
            return;
        // The registry is cleared only after the input passes the empty check, so a null or empty
        // array keeps the existing handlers.
        SchemeHandlerRegistry.handlers.clear();
        // 解析scheme列表
        for (int i = 0; i < data.length(); ++i) {
            JSONObject scheme = data.optJSONObject(i);
            if (scheme == null)
                continue;
            ArrayList<String> pids = new ArrayList<>();
            JSONArray pidsArr = scheme.optJSONArray("pids");
            // An entry without a "pids" array gets an empty pid list rather than being skipped.
            if (pidsArr != null && pidsArr.length() > 0) {
                for (int j = 0; j < pidsArr.length(); ++j)
                    pids.add(pidsArr.optString(j));
            }

            SchemeConfig config = new SchemeConfig();
            config.pids.addAll(pids);
            config.pkName = scheme.optString("pkName");
            config.scheme = scheme.optString("scheme");
            config.regId = scheme.optString("regId");
            config.regSubId = scheme.optString("regSubId");

            SchemeHandler handler;
            // optString returns an empty string for a missing key, so the switch never sees null.
            // An unmatched or absent package name falls through to the generic SchemeHandler.
            switch (config.pkName) {
                case "com.qiyi.video":
                    handler = new VideoAppHandler(config);
                    break;
                case "tv.pps.mobile":
                    handler = new MobileAppHandler(config);
                    break;
                case "com.qiyi.video.lite":
                    handler = new LiteAppHandler(config);
                    break;
                default:
                    handler = new SchemeHandler(config);
            }
            // Inserting at index 0 reverses the order: entries A, B, C end up in the registry as
            // C, B, A.
            SchemeHandlerRegistry.handlers.add(0, handler);
        }

        // The full array, including entries skipped as non-objects, is stored as one string under
        // the "onlinemoviead_sch" key.
        SpStorage.getInstance(AppContextHolder.context).put(
                "iad_dev", "onlinemoviead_sch", data.toString());
    }
}
