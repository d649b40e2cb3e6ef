/*
 * Opens an HTTP GET connection with fixed headers, optional extra headers and manually followed
 * redirects.
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class HttpUtils {

    /**
     * 创建一个HttpConnection对象
     *
     * @param timeout 连接超时时间(ms)，最小300
     * @return HttpURLConnection连接
     */
    public static HttpURLConnection getConnection(int timeout, String url, HashMap headers) {
        if (TextUtils.isEmpty(url)) return null;

        HttpURLConnection conn = null;
        // The URL is normalized first, and any timeout below 300 ms is raised to 300. For example,
        // 100 becomes 300, while 8000 stays 8000.
        url = StringUtils.normalizeUrl(url);
        timeout = Math.max(timeout, 300);
        try {
            URL theUrl = new URL(url);
            // The scheme and authority of the current URL, used to turn a relative Location header
            // into an absolute URL.
            String refererUrl = theUrl.getProtocol() + "://" + theUrl.getAuthority();
            conn = (HttpURLConnection) theUrl.openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "*/*"); // accept any data type from server
            conn.setRequestProperty("User-Agent", DeviceInfoHolder.instance.getUserAgent());
            conn.setRequestProperty("Connection", "Keep-Alive");
            // Automatic redirects are off so that 3xx responses reach the branch below, which
            // re-applies the custom headers on each hop.
            conn.setInstanceFollowRedirects(false);
            if (headers != null && !headers.isEmpty()) {
                for (Object obj : headers.entrySet()) {
                    @SuppressWarnings("unchecked")
                    Map.Entry<String, String> mapEntry = (Map.Entry<String, String>) obj;
                    conn.setRequestProperty(mapEntry.getKey(), mapEntry.getValue());
                }
            }

            conn.connect();
            final int responseCode = conn.getResponseCode();
            // Only a 2xx response is returned as a ready connection.
            if (responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                return conn;
            } else if (responseCode >= HttpURLConnection.HTTP_MULT_CHOICE && responseCode < 400) {
                String location = conn.getHeaderField("Location");
                String nextUrl = location.startsWith("/") ? (refererUrl + location) : location;
                conn.disconnect();
                return getConnection(5000, nextUrl, headers);
            }

        } catch (Throwable twb) {
            Logger.error("ssp_HttpUtils", "getConnection: ", twb);
        }
        // For a 4xx or 5xx response, or when an exception is caught after the connection was
        // created, the same connection object is returned. Callers must check its response code
        // themselves.
        return conn;
    }
}
