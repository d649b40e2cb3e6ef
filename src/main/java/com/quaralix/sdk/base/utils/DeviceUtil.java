/*
 * Gathers device, screen, network, locale and app-package facts on Android and caches each one in
 * a public static field that every caller shares. Most getters follow one pattern: return the
 * cached value if it is set; otherwise return the stored value unchanged if the matching
 * *QueryTime stamp is under a minute old (five minutes for IP and network type); otherwise update
 * the stamp and query the platform. Errors are swallowed, so callers get null, 0, -1 or a default
 * string instead of an exception. The OAID and the web user agent are resolved on a worker thread
 * and delivered through callbacks, so a first call usually returns null. Apart from the volatile
 * web user agent and the lock around posting its task, the fields are read and written without
 * synchronization.
 */
package com.quaralix.sdk.base.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.app.ActivityCompat;

import com.quaralix.sdk.base.common.ICallback;
import com.quaralix.sdk.core.QuaraLixAdLib;
import com.quaralix.sdk.OaidCallback;
import com.quaralix.sdk.OaidHolder;
import com.quaralix.sdk.Logger;
import com.quaralix.sdk.IoUtil;
import com.quaralix.sdk.OaidInitTask;
import com.quaralix.sdk.OaidProxyHandler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceUtil {

    /**
     * Guards only the posting of the user-agent task in initUserAgent, not the other static
     * fields.
     */
    public static final Object lock = new Object();
    // device
    public static int screenWidth = 0, screenHeight = 0;
    /**
     * Each stamp holds SystemClock.elapsedRealtime() from the last lookup attempt. Because they
     * start at 0, a call made within the first minute after boot (or five minutes for IP and
     * network type) falls inside the window and returns the unset value without querying.
     */
    public static long bootMarkQueryTime = 0, updateMarkQueryTime = 0, systemUpdateQueryTime = 0,
            androidIdQueryTime = 0, ipv6QueryTime = 0, installTimeQueryTime = 0, cnUserQueryTime = 0, operateTypeQueryTime = 0,
            oaidQueryTime = 0, ipQueryTime = 0, networkTypeQueryTime = 0, cpuFrequencyQueryTime = 0, appInfoQueryTime = 0,
            locationQueryTime = 0;
    /**
     * Null means not fetched yet. Some getters also treat an empty string as unset and retry.
     */
    public static String bootMark = null, updateMark = null, androidId = null, ipv6 = null, cnUser = null, timeZoneId = null,
            country = null, language = null, oaid = null, ip = null, networkType = null, userAgentLocal = null, appVersionName = null,
            appName = null;
    /**
     * Written on the worker thread in initUserAgent and read from caller threads, so volatile
     * makes the finished value visible to the unlocked checks.
     */
    public static volatile String userAgentWeb = null;
    /**
     * Zero marks both values as unknown, so a successful result of exactly 0 would be looked up
     * again.
     */
    public static long installTime = 0, systemUpdateTimeNanos = 0;
    /**
     * -1 marks operateType and ppi as unknown, and 0 marks cpuCount as unknown. Each getter tests
     * its own sentinel.
     */
    public static int operateType = -1, cpuCount = 0, ppi = -1;
    public static long appVersionCode = -1;
    /**
     * Set together with screenSizeInInch by updateDisplayMetrics. A negative value means it has
     * not been computed.
     */
    public static float pxRatio = -1f;
    public static double screenSizeInInch = -1, cpuFrequency = 0;
    /**
     * Two entries in longitude, latitude order, as stored by getLocation. Null until a last-known
     * fix is found.
     */
    public static double[] location = null;

    //region unsafe get data
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Each missing link (context, resources, metrics) yields null. Nothing is cached, so every
        // call reads the current resources.
        if (context == null) {
            return null;
        }

        Resources r = context.getResources();
        if (r == null) {
            return null;
        }

        DisplayMetrics dm = r.getDisplayMetrics();
        if (dm == null) {
            return null;
        }

        return dm;
    }

    /**
     * Uses the resource metrics width. When those are missing it falls back to getScreenWidth,
     * which returns the cached real display size, or 0 when there is no context and no cache.
     */
    public static int getDisplayWidth(Context context) {
        if (context == null) {
            return getScreenWidth(null);
        }

        Resources r = context.getResources();
        if (r == null) {
            return getScreenWidth(context);
        }

        DisplayMetrics dm = r.getDisplayMetrics();
        if (dm == null) {
            return getScreenWidth(context);
        }

        return dm.widthPixels;
    }

    /**
     * Mirrors getDisplayWidth: uses metrics heightPixels and falls back to the cached or freshly
     * read real display height.
     */
    public static int getDisplayHeight(Context context) {
        if (context == null) {
            return getScreenHeight(null);
        }

        Resources r = context.getResources();
        if (r == null) {
            return getScreenHeight(context);
        }

        DisplayMetrics dm = r.getDisplayMetrics();
        if (dm == null) {
            return getScreenHeight(context);
        }

        return dm.heightPixels;
    }

    /**
     * One updateDisplayMetrics call fills both pxRatio and screenSizeInInch, so calling either
     * getter primes the other. A null context without a cached value returns -1.
     */
    public static float getPxRatio(Context context) {
        if (pxRatio >= 0f) {
            return pxRatio;
        }

        if (context == null) {
            return -1f;
        }

        updateDisplayMetrics(context);
        return pxRatio;
    }

    /**
     * Returns -1 when nothing is cached and no context is given. Otherwise it returns the diagonal
     * computed in updateDisplayMetrics.
     */
    public static double getScreenSizeInInch(Context context) {
        if (screenSizeInInch >= 0) {
            return screenSizeInInch;
        }

        if (context == null) {
            return -1;
        }

        updateDisplayMetrics(context);
        return screenSizeInInch;
    }

    public static String getMac(Context context) {
        // Returns null for every context; nothing is read.
        return null;
    }

    public static long getAppVersionCode(Context context) {
        // Only a positive code counts as cached. updatePackageInfo is throttled, so a repeated
        // miss within a minute returns the stored -1.
        if (appVersionCode > 0) {
            return appVersionCode;
        }
        updatePackageInfo(context);
        return appVersionCode;
    }

    public static String getAppVersionName(Context context) {
        // An empty name counts as unset, and the shared, throttled updatePackageInfo fills the
        // name together with the version code.
        if (!TextUtils.isEmpty(appVersionName)) {
            return appVersionName;
        }
        updatePackageInfo(context);

        return appVersionName;
    }

    public static String getAppName(Context context) {
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        // Not throttled: a failed lookup leaves appName null, so every later call with a context
        // tries again.
        if (context == null) {
            return null;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
        }

        return appName;
    }
    //endregion

    //region safe get data
    public static String getIMEI(Context context) {
        // Returns null for every context; nothing is read.
        return null;
    }

    public static String getIMSI(Context context) {
        return null;
    }

    public static String getBootMark() {
        if (bootMark != null) {
            return bootMark;
        }
        // Once bootMark is non-null it is never refreshed. A null result is retried at most once a
        // minute. For example, an attempt at 100,000 ms elapsed followed by a call at 130,000 ms
        // gives elapse 30,000, which is below 60,000, so null is returned without a new lookup.
        long elapse = SystemClock.elapsedRealtime() - bootMarkQueryTime;
        if (elapse < 60000L) {
            return bootMark;
        }

        bootMarkQueryTime = SystemClock.elapsedRealtime();

        try {
            // The catch covers Throwable, so Errors as well as exceptions from this call leave
            // bootMark null until the next allowed attempt.
            bootMark = QuaraLixAdLib.bm();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return bootMark;
    }

    public static String getUpdateMark() {
        if (updateMark != null) {
            return updateMark;
        }
        // Same throttle as getBootMark: a non-null value is permanent, and a null one is retried
        // no sooner than a minute later.
        long elapse = SystemClock.elapsedRealtime() - updateMarkQueryTime;
        if (elapse < 60000L) {
            return updateMark;
        }
        updateMarkQueryTime = SystemClock.elapsedRealtime();
        try {
            updateMark = QuaraLixAdLib.um();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return updateMark;
    }

    public static long getDeviceActiveTimeNanos(Context context) {
        // Build.TIME is in milliseconds and is scaled by 1,000,000 to nanoseconds. It is not
        // cached, and the context is not used.
        return Build.TIME * 1000 * 1000;
    }

    public static long getSystemUpdateTimeNanos(Context context) {
        if (systemUpdateTimeNanos != 0) {
            return systemUpdateTimeNanos;
        }

        // Zero doubles as the unset sentinel, so a missing or unparsable property is retried after
        // the one-minute window.
        long elapse = SystemClock.elapsedRealtime() - systemUpdateQueryTime;
        if (elapse < 60000L) {
            return systemUpdateTimeNanos;
        }

        systemUpdateQueryTime = SystemClock.elapsedRealtime();

        try {
            String systemUpdateTime = null;
            // 获取系统更新时间
            try {
                // Reads the property through reflection on the hidden
                // SystemProperties.get(String). Any reflection failure leaves the string null, and
                // the method returns 0.
                Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
                Method method = SystemProperties.getMethod("get", String.class);
                systemUpdateTime = (String) method.invoke(null, "ro.build.date.utc");
            } catch (Exception e) {
            }

            if (systemUpdateTime != null && !systemUpdateTime.isEmpty()) {
                // The property holds seconds. For example, "1000" becomes 1,000,000 ms and then
                // 1,000,000,000,000 ns. A non-numeric value throws NumberFormatException, which
                // the outer catch absorbs, leaving 0.
                long lastUpdateTimeMillis = Long.parseLong(systemUpdateTime) * 1000;
                systemUpdateTimeNanos = lastUpdateTimeMillis * 1000 * 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return systemUpdateTimeNanos;
    }

    public static long getBootTimeNanos() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Boot time is the wall clock minus time since boot. For example, a wall clock of
            // 10,000 ms with 4,000 ms elapsed gives 6,000 ms, or 6,000,000,000 ns.
            // elapsedRealtimeNanos needs API 17, so older devices subtract milliseconds first.
            // Nothing is cached, so a wall-clock change shifts the result.
            return (System.currentTimeMillis() * 1000 * 1000) - SystemClock.elapsedRealtimeNanos();
        } else {
            return (System.currentTimeMillis() - SystemClock.elapsedRealtime()) * 1000 * 1000;
        }
    }

    public static String getAndroidId(Context context) {
        if (androidId != null) {
            Logger.debug("Device：getAndroidId 已获取,value=", androidId);
            return androidId;
        }

        // After a successful read the value is permanent. A null read is retried after a minute.
        long elapse = SystemClock.elapsedRealtime() - androidIdQueryTime;
        if (elapse < 60000L) {
            Logger.debug("Device：getAndroidId 获取时间限制,value=", androidId);
            return androidId;
        }

        // A null context returns before the stamp is set, so the next call with a context queries
        // at once.
        if (context == null) {
            return androidId;
        }

        try {
            // The stamp is set before the read, so a throwing read is still throttled for a
            // minute.
            androidIdQueryTime = SystemClock.elapsedRealtime();
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Logger.debug("Device：getAndroidId 获取,value=", androidId);
        } catch (Exception e) {
        }

        return androidId;
    }

    public static String getIPv6(Context context) {
        // An empty cached address counts as unset. A null context returns before the throttle
        // stamp, so it does not delay the next real attempt.
        if (!TextUtils.isEmpty(ipv6)) {
            return ipv6;
        }

        if (context == null) {
            return null;
        }

        long elapse = SystemClock.elapsedRealtime() - ipv6QueryTime;
        if (elapse < 60000L) {
            return ipv6;
        }

        ipv6QueryTime = SystemClock.elapsedRealtime();

        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // With Wi-Fi off or unavailable the method returns null without caching, and retries
            // after the window.
            if (wifiManager == null || !wifiManager.isWifiEnabled()) {
                return null;
            }

            // Only interfaces whose name starts with "wlan" are scanned. The first non-loopback
            // IPv6 address is cached. Its text form from getHostAddress can carry a "%scope"
            // suffix for link-local addresses.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getName().startsWith("wlan")) {
                    List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                    for (InetAddress addr : addrs) {
                        if (addr instanceof Inet6Address && !addr.isLoopbackAddress()) {
                            return ipv6 = addr.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No matching address leaves ipv6 null, so another scan is allowed a minute later.
        return null;
    }

    public static long getInstallTime(Context context) {
        if (installTime > 0) {
            return installTime;
        }

        // A positive install time is permanent. A 0 result, from a lookup failure, is retried
        // after a minute.
        long elapse = SystemClock.elapsedRealtime() - installTimeQueryTime;
        if (elapse < 60000L) {
            return installTime;
        }

        installTimeQueryTime = SystemClock.elapsedRealtime();

        long firstInstallTime = 0;
        // The context must be non-null here, because getPackageManager is called before the try
        // block.
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // firstInstallTime is milliseconds since the epoch, as reported by PackageInfo.
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return installTime = firstInstallTime;
    }

    public static String getCnUser(Context context) {
        if (cnUser != null) {
            return cnUser;
        }

        long elapse = SystemClock.elapsedRealtime() - cnUserQueryTime;
        if (elapse < 60000L) {
            return cnUser;
        }

        // "000" is kept when there is no context or TelephonyManager, or when the lookup throws.
        // Otherwise the SIM operator string (MCC followed by MNC) replaces it.
        String _cnUser = "000";
        try {
            if (context != null) {
                cnUserQueryTime = SystemClock.elapsedRealtime();
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (mTelephonyManager != null) {
                    _cnUser = mTelephonyManager.getSimOperator();
                }
            }
        } catch (Throwable p) {
        }

        // Whatever non-null string is stored here ends all later lookups, because the first check
        // returns it.
        return cnUser = _cnUser;
    }

    public static String getCountry() {
        if (country != null) {
            return country;
        }
        // Read once from the default locale and cached. Later locale changes are not picked up.
        return country = Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        if (language != null) {
            return language;
        }
        // Cached on first call like the country. It is not refreshed after a locale change.
        return language = Locale.getDefault().getLanguage();
    }

    public static String getTimeZoneId() {
        if (timeZoneId != null) {
            return timeZoneId;
        }
        // Cached from the default time zone on first call. It is not refreshed after a zone
        // change.
        return timeZoneId = TimeZone.getDefault().getID();
    }

    public static String getOAID(Context context, OaidCallback<String> callback) {
        if (oaid != null) {
            Logger.debug("Device：getOAID 已获取,value=", oaid);
            return oaid;
        }

        // Throttled like the other identifiers. A null OAID is checked again only after a minute.
        long elapse = SystemClock.elapsedRealtime() - oaidQueryTime;
        if (elapse < 60000L) {
            Logger.debug("Device：getOAID 获取时间限制,value=", oaid);
            return oaid;
        }

        oaidQueryTime = SystemClock.elapsedRealtime();
        // A value already published in OaidHolder is handed to the callback right away and cached
        // here.
        if (OaidHolder.oaid != null) {
            if (callback != null) {
                callback.onSuccess(OaidHolder.oaid);
            }
            oaid = OaidHolder.oaid;
        } else {
            // getAndSet(1) lets only the first caller whose state was not yet 1 start
            // initialization. Callers that arrive while the state is 1 get null, and their
            // callback is not used.
            if (OaidHolder.initState.getAndSet(1) != 1) {
                // The OaidInitTask runs on the global worker thread. The reflective InitSdk call
                // below runs on the calling thread.
                ThreadUtils.runInGlobalWorkThread(new OaidInitTask(context, callback));
                try {
                    // Looked up through reflection so the SDK classes are optional. If they are
                    // absent, ClassNotFoundException is caught and only the worker task runs.
                    Class<?> clazz = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                    Class<?> idlClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
                    Method initSdkMethod = clazz.getMethod("InitSdk", Context.class, boolean.class, idlClass);
                    // A dynamic proxy implements the listener interface, and OaidProxyHandler
                    // forwards its calls with the callback, so no compile-time dependency on that
                    // interface is needed.
                    Object proxy = Proxy.newProxyInstance(idlClass.getClassLoader(), new Class[]{idlClass}, new OaidProxyHandler(callback));
                    // InitSdk is invoked on the Class object. For a static method, reflection
                    // ignores the receiver argument.
                    initSdkMethod.invoke(clazz, context.getApplicationContext(), true, proxy);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // On this path the OAID is not known yet, so the caller gets null and must rely on the
            // callback or a later call.
            oaid = null;
        }

        Logger.debug("Device：getOAID 获取,value=", oaid);
        return oaid;
    }

    public static String getIP(Context context, boolean canGetType) {
        long elapse = SystemClock.elapsedRealtime() - ipQueryTime;
        if (elapse < 300000L) {
            Logger.debug("Device：getIP 获取时间限制,value=", ip);
            return !TextUtils.isEmpty(ip) ? ip : "192.168.0.0";
        }

        ipQueryTime = SystemClock.elapsedRealtime();

        String defaultIp = "192.168.0.0";
        // The context must be non-null, since getApplicationContext is called without a check.
        Context ctx = context.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return defaultIp;
        }

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // With no connected active network the default is returned, and ip keeps its earlier value
        // for later throttled calls.
        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            return defaultIp;
        }

        if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // mobileNet
            try {
                // On mobile data the first non-loopback IPv4 address on any interface is taken,
                // not only the cellular one.
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    NetworkInterface networkInterface = en.nextElement();
                    Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                            ip = inetAddress.getHostAddress();
                            Logger.debug("Device：getIP 获取（通过NetworkInfo）,value=", ip);
                            return ip;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI && canGetType) {
            // 判断WIFI
            WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);

            if (wifiManager == null) {
                return defaultIp;
            }

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            int ipAddress = wifiInfo.getIpAddress();

            int ip1 = ipAddress & 0xFF;
            int ip2 = ipAddress >> 8 & 0xFF;
            int ip3 = ipAddress >> 16 & 0xFF;
            int ip4 = ipAddress >> 24 & 0xFF;
            ip = ip1 + "." + ip2 + "." + ip3 + "." + ip4;
            Logger.debug("Device：getIP 获取（通过WifiInfo）,value=", ip);
            return ip;
        }

        return defaultIp;
    }

    public static double[] getLocation(Context context) {
        long elapse = SystemClock.elapsedRealtime() - locationQueryTime;
        // The throttle check comes before the permission check, so within a minute of a successful
        // read the stored array is returned even if access was revoked.
        if (elapse < 60000L) {
            Logger.debug("Device：getLocation 获取时间限制,value=", location);
            return location;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist from API 23. On older versions no check is made here.
            // Either fine or coarse location is enough.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean canGetLocation = isGps || isNetwork;
        // When neither the GPS nor the network provider is enabled, null is returned without
        // setting the stamp, so the next call checks again.
        if (!canGetLocation) {
            return null;
        }

        locationQueryTime = SystemClock.elapsedRealtime();

        LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only last-known fixes of the enabled providers are read; no new fix is requested. The
        // fix with the smallest accuracy radius wins. A provider with no fix is skipped.
        List<String> provider = mgr.getProviders(true);
        Location bestLocation = null;
        if (provider != null) {
            for (String pro : provider) {
                Location loc = mgr.getLastKnownLocation(pro);
                if (loc == null) {
                    continue;
                }
                if (bestLocation == null || loc.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = loc;
                }
            }
        }
        if (bestLocation != null) {
            // Stored as longitude first, then latitude.
            location = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
            Logger.debug("Device：getLocation 获取,value=", location);
            return location;
        }

        // With no fix, null is returned but the stamp was already set. The earlier stored array,
        // if any, is what throttled calls return for the next minute.
        return null;
    }

    public static String getNetworkType(Context context) {
        String type = null;
        if (context == null) {
            return null;
        }

        long elapse = SystemClock.elapsedRealtime() - networkTypeQueryTime;
        // Five-minute window. A null context returns before the stamp is set, so it does not delay
        // a real query.
        if (elapse < 300000L) {
            Logger.debug("Device：getNetworkType 获取时间限制,value=", networkType);
            return networkType;
        }

        networkTypeQueryTime = SystemClock.elapsedRealtime();

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo == null) {
                // No active network returns null without updating networkType, so throttled calls
                // keep returning the previous type.
                return null;
            }

            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "WIFI";
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes not listed, including NR, fall to the default "UNKNOW". LTE is the only
                // one mapped to "4G".
                switch (netInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        type = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        type = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = "4G";
                        break;
                    default:
                        type = "UNKNOW";
                        break;
                }
            } else {
                type = "UNKNOW";
            }
        } catch (Exception e) {
        }

        // A thrown exception leaves type null, and null is then stored and returned until the
        // window passes.
        networkType = type;
        Logger.debug("Device：getNetworkType 获取,value=", networkType);
        return networkType;
    }

    public static int getOperateType(Context context) {
        // operate type
        if (operateType >= 0) {
            return operateType;
        }

        if (context == null) {
            return -1;
        }

        long elapse = SystemClock.elapsedRealtime() - operateTypeQueryTime;
        if (elapse < 60000L) {
            return operateType;
        }

        operateTypeQueryTime = SystemClock.elapsedRealtime();

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return -1;
        }

        String operator = tm.getNetworkOperator();
        // operator is the 3-digit MCC followed by the MNC; strings without an MNC count as 0.
        if (TextUtils.isEmpty(operator) || operator.length() <= 3) {
            return operateType = 0;
        }

        String mcc = operator.substring(0, 3);
        String mnc = operator.substring(3);

        // Only operators whose MCC starts with "460" are split further by MNC. For example,
        // "46001" gives mnc "01", which parses to 1, so the result is 2. Any other MCC, such as
        // "310260", gives 0. A non-numeric MNC makes parseInt throw out of this method.
        if (mcc.startsWith("460")) {
            int code = Integer.parseInt(mnc);
            switch (code) {
                case 0:
                case 2:
                case 4:
                case 7:
                    return operateType = 1;
                case 1:
                case 6:
                case 9:
                    return operateType = 2;
                case 3:
                case 5:
                case 11:
                    return operateType = 3;
                default:
                    return operateType = 4;
            }
        }

        operateType = 0;
        return operateType;
    }

    public static int getScreenWidth(Context context) {
        // screen width
        if (screenWidth != 0) {
            return screenWidth;
        }

        if (context == null) {
            return 0;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // A null context returns 0 and a missing WindowManager returns -1. Neither result is
            // cached.
            return -1;
        }

        Point point = new Point();
        // getRealSize (API 17+) reports the full display including system decorations. Older
        // versions fall back to getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // android 4.2
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }

        screenWidth = point.x;
        screenHeight = point.y;
        Logger.debug("Device：getScreenWidth宽度获取,value=", screenWidth);
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        // screen height
        if (screenHeight != 0) {
            return screenHeight;
        }

        if (context == null) {
            return 0;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }

        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // android 4.2
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }

        screenWidth = point.x;
        screenHeight = point.y;
        Logger.debug("Device：getScreenWidth高度获取,value=", screenHeight);
        return screenHeight;
    }

    /**
     * Not cached, so it reflects the rotation at call time. Rotations 0 and 180 read as "PORTRAIT"
     * and 90 and 270 as "LANDSCAPE". The WindowManager is used without a null check.
     */
    public static String getScreenOrientation(Context context) {
        if (context == null) {
            return null;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ? "PORTRAIT" : "LANDSCAPE";
    }

    public static float getPPI(Context context) {
        if (ppi >= 0) {
            return ppi;
        }

        if (context == null) {
            return -1;
        }

        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        // Computes the diagonal in inches, then divides the pixel width by it. For example, 1080
        // px at xdpi 400 and 2340 px at ydpi 400 give 2.7 and 5.85 inches, a 6.443-inch diagonal,
        // and 1080 / 6.443 = 167.6, which is truncated to 167.
        float x = dm.widthPixels / dm.xdpi;
        float y = dm.heightPixels / dm.ydpi;
        float screenInches = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        // The result is stored as an int and returned as a float, and it is never recomputed once
        // it is 0 or more.
        return ppi = (int) (dm.widthPixels / screenInches);
    }

    public static double getCpuFrequency() {
        if (cpuFrequency != 0) {
            return cpuFrequency;
        }

        // Zero is the unset value, so a failed read is retried at most once a minute.
        long elapse = SystemClock.elapsedRealtime() - cpuFrequencyQueryTime;
        if (elapse < 60000L) {
            return cpuFrequency;
        }

        cpuFrequencyQueryTime = SystemClock.elapsedRealtime();

        FileReader fr = null;
        BufferedReader br = null;
        try {
            // This sysfs file holds the maximum frequency of cpu0 in kHz. For example, "1804800" /
            // 1e6 gives 1.8048 GHz, and rounding 180.48 to 180 and dividing by 100 gives 1.8.
            String path = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
            fr = new FileReader(path);
            br = new BufferedReader(fr);
            String text = br.readLine().trim();
            cpuFrequency = (float) Integer.parseInt(text) / 1e6;
            cpuFrequency = Math.round(cpuFrequency * 100) / 100.0; // 保留两位小数
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Both readers are closed quietly in finally, so a missing file or a parse failure
            // leaks nothing and throws nothing.
            IoUtil.closeQuietly(fr);
            IoUtil.closeQuietly(br);
        }
        return cpuFrequency;
    }

    public static int getCpuCount() {
        if (cpuCount != 0) {
            return cpuCount;
        }

        // The processor count is read once and cached.
        return cpuCount = Runtime.getRuntime().availableProcessors();
    }

    public static void updatePackageInfo(Context context) {
        if (context == null) {
            return;
        }

        // Throttled once a minute and shared by getAppVersionCode and getAppVersionName, so one
        // PackageInfo lookup fills both fields.
        long elapse = SystemClock.elapsedRealtime() - appInfoQueryTime;
        if (elapse < 60000L) {
            return;
        }

        appInfoQueryTime = SystemClock.elapsedRealtime();

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
            // From API 28 the long version code is used. Earlier versions read the deprecated int
            // field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Not throttled or cached itself; the two getters above decide when to call it. The context's
     * resources must be non-null.
     */
    public static void updateDisplayMetrics(Context context) {
        if (context == null) {
            return;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        pxRatio = dm.density;

        // The diagonal comes from Pythagoras on physical inches, rounded to one decimal. For
        // example, 2.7 and 5.85 inches give 6.443, and round(64.43) / 10 = 6.4. pxRatio is the
        // metrics density, such as 2.75.
        float width_dpi = dm.widthPixels / dm.xdpi;
        float height_dpi = dm.heightPixels / dm.ydpi;
        float x1 = width_dpi * width_dpi;
        float x2 = height_dpi * height_dpi;
        screenSizeInInch = Math.sqrt(x1 + x2); // 屏幕尺寸(英寸)
        screenSizeInInch = (double) Math.round(screenSizeInInch * 10) / 10; // 保留一位小数
    }

    public static String getUserAgentWeb(ICallback<String> callback) {
        // When the web value is unknown, a background fetch starts with the context from
        // ContextUtil, and null is returned now. The value comes later through the callback.
        if (userAgentWeb == null) {
            initUserAgent(ContextUtil.getContext(), callback);
        } else {
            // Once the web value is known, each call clears userAgentLocal, so the next
            // getUserAgentWebLocal rebuilds its string. On this path the callback is not invoked.
            userAgentLocal = null;
        }

        return userAgentWeb;
    }

    public static void initUserAgent(Context context, final ICallback<String> callback) {
        // Unlocked fast path. The volatile read lets callers skip the lock once the value is set.
        if (userAgentWeb != null) {
            return;
        }

        synchronized (lock) {
            if (userAgentWeb != null) {
                return;
            }

            // The lock only guards posting the task. Several callers arriving before the task
            // finishes each post one. The re-check inside run makes the later tasks pass the
            // existing value to their callback and return.
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    if (userAgentWeb != null) {
                        if (callback != null) {
                            callback.onResult(userAgentWeb);
                        }
                        return;
                    }

                    try {
                        // getDefaultUserAgent runs on the worker thread. If it throws,
                        // userAgentWeb stays null, the callback is not called, and a later call
                        // posts a new task.
                        userAgentWeb = WebSettings.getDefaultUserAgent(context);
                        if (callback != null) {
                            callback.onResult(userAgentWeb);
                        }
                        Logger.debug("userAgent web = ", userAgentWeb);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Builds a WebView-style user agent string from Build fields without creating a WebView. The
     * result is cached until getUserAgentWeb clears it.
     */
    public static String getUserAgentWebLocal(Context context) {
        if (userAgentLocal != null) {
            return userAgentLocal;
        }

        if (context == null) {
            // A null context returns "" without caching. Package lookups below use ContextUtil's
            // context, not this one.
            return "";
        }

        String WEBKIT_VERSION = "537.36";

        String chromeVersion;
        String version;

        String model = Build.MODEL;

        String androidVersion = Build.VERSION.RELEASE;
        String androidBuildVersion = Build.ID;

        int sdk = Build.VERSION.SDK_INT;
        StringBuilder sb = new StringBuilder();
        sb.append("Mozilla/5.0 (Linux; Android ")
                .append(androidVersion)
                .append("; ")
                .append(model)
                .append(" Build/")
                .append(androidBuildVersion)
                .append("; ")
                .append("wv) AppleWebKit/")
                .append(WEBKIT_VERSION)
                .append(" (KHTML, like Gecko) ")
                .append("Version/4.0 ")
                .append("Chrome/");

        Context appContext = ContextUtil.getContext();
        String webviewPkg = "com.google.android.webview";
        // Tries several WebView and browser packages in order and takes the first non-empty
        // versionName as the Chrome version.
        version = getPackageVersionName(appContext, webviewPkg);
        if (TextUtils.isEmpty(version)) {
            version = getPackageVersionName(appContext, "com.android.chrome");
            if (TextUtils.isEmpty(version)) {
                // hua-wei
                version = getPackageVersionName(appContext, "com.huawei.webview");
                if (TextUtils.isEmpty(version)) {
                    // Samsung
                    version = getPackageVersionName(appContext, "com.samsung.android.webview");
                    if (TextUtils.isEmpty(version)) {
                        // If no package gives a version, a fixed string is chosen by SDK level,
                        // taking the highest threshold at or below it. For example, SDK 33 picks
                        // "118.0.5993.111", and anything below 30 gets the last entry.
                        if (sdk >= 36) {
                            chromeVersion = "138.0.7204.157";
                        } else if (sdk >= 35) {
                            chromeVersion = "131.0.6778.260";
                        } else if (sdk >= 34) {
                            chromeVersion = "120.0.6099.193";
                        } else if (sdk >= 33) {
                            chromeVersion = "118.0.5993.111";
                        } else if (sdk >= 32) {
                            chromeVersion = "115.0.5790.166";
                        } else if (sdk >= 31) {
                            chromeVersion = "112.0.5615.136";
                        } else if (sdk >= 30) {
                            chromeVersion = "109.0.5414.87";
                        } else {
                            chromeVersion = "105.0.5195.136";
                        }
                        version = chromeVersion;
                    }
                }
            }
        }

        // The string ends as "...Chrome/<version> Mobile Safari/537.36", and it is cached in
        // userAgentLocal.
        sb.append(version).append(" ").append("Mobile Safari/537.36");
        return userAgentLocal = sb.toString();
    }

    public static String getPackageVersionName(Context context, String pkgName) {
        // Returns null for a null context, for a package that is not installed (the lookup throws
        // and is ignored), or when the package has no versionName.
        if (context == null) {
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return pi.versionName;
        } catch (Throwable e) {
            // ignore
        }

        return null;
    }

    public static boolean isNetworkAvail(Context context) {
        // A null context is treated as network available. A missing ConnectivityManager or no
        // active network returns false. Otherwise the result of NetworkInfo.isAvailable is
        // returned.
        if (context == null) {
            return true;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }

        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }

        return info.isAvailable();
    }
//endregion
}
