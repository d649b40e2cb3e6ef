/*
 * Static media helpers: a Wi-Fi check against a passed Context, and a cache directory taken from
 * the shared application Context, with external storage preferred.
 */
package cn.ellarex.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.ellarex.ContextUtils;

import java.io.File;

public class MediaUtil {

    public static final String videoCacheDirName = "short_video";

    /**
     * 判断当前是否是 Wifi 网络
     * @return true/false 是/否
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network type is queried, so mobile data or any other connection reports
        // false.
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }

    public static Context getApplicationContext() {
        return ContextUtils.getContext();
    }

    /**
     * Returns the external cache directory, or the internal cache directory when
     * getExternalCacheDir returns null, for example when shared storage is unavailable.
     */
    public static File getCacheDir() {
        Context context = getApplicationContext();
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }

}
