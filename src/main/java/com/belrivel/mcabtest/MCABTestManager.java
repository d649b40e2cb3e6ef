/*
 * Keeps the application context and an optional base URL in a lazily created singleton, and
 * fetches A/B test configuration through AdApi over two request paths: BaseHttpCallback and
 * OkHttpCallback. On each path, convenience overloads pack experimentTag, a version under "value"
 * and KEY_USE_CACHE into a map, then delegate to the map overload. The overloads without a version
 * read it from the stored context, so init must run first or the lookup throws
 * NullPointerException. Each result is relayed to the caller's callback, and a null callback
 * simply drops it.
 */
package com.belrivel.mcabtest;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.belrivel.mcabtest.support.entity.AbTestConfigBean;
import com.belrivel.mcabtest.support.net.AdApi;
import com.belrivel.mcabtest.support.net.BaseHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import cn.ellarex.util.GsonManager;
import com.parting_soul.http.net.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MCABTestManager {

    private static final String TAG = MCABTestManager.class.getSimpleName();

    /**
     * The field is volatile so that, under double-checked locking, other threads never see a
     * partly constructed instance.
     */
    private static volatile MCABTestManager sBelrivelManager;
    /**
     * Static and set by either init overload; it is read by context() and by the version lookups.
     */
    private static Context sContext;
    private boolean isInit;

    /**
     * Only the two-argument init sets this, so it stays null until that init is called.
     */
    private String mBaseUrl;

    private MCABTestManager() {
    }

    public static MCABTestManager instance() {
        // The outer check skips locking once the instance exists; the inner check stops two racing
        // threads from each creating one.
        if (sBelrivelManager == null) {
            synchronized (MCABTestManager.class) {
                if (sBelrivelManager == null) {
                    sBelrivelManager = new MCABTestManager();
                }
            }
        }
        return sBelrivelManager;
    }

    public void init(@NonNull Application context) {
        // The context is assigned before the isInit check, so every later init call still replaces
        // it.
        sContext = context;
        if (isInit) {
            return;
        }
        isInit = true;
    }

    public void init(@NonNull Application application, String baseUrl) {
        sContext = application;
        // Like the context, the base URL is replaced on every call, even after the first init.
        mBaseUrl = baseUrl;
        if (isInit) {
            return;
        }
        isInit = true;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * 获取ab 测试 配置
     *
     * @param experimentTag 标签名
     * @param versionCode   版本
     * @param useCache      是否使用缓存
     * @param callback      回调
     */
    public static void getAbTestConfig(@NonNull String experimentTag,
                                       String versionCode,
                                       boolean useCache,
                                       ABTestCallback callback) {
        // The version travels under the key "value", and the cache flag under "KEY_USE_CACHE".
        Map<String, Object> param = new HashMap<>();
        param.put("experimentTag", experimentTag);
        param.put("value", versionCode);
        param.put("KEY_USE_CACHE", useCache);
        getAbTestConfig(param, callback);
    }

    /**
     * 获取ab 测试 配置
     *
     * @param experimentTag 标签名
     * @param useCache      是否使用缓存
     * @param callback      回调
     */
    public static void getAbTestConfig(@NonNull String experimentTag,
                                       boolean useCache,
                                       ABTestCallback callback) {
        // The version name comes from sContext; if the package is not found, null is sent as the
        // version.
        getAbTestConfig(experimentTag, getAppVersionName(sContext), useCache, callback);
    }

    /**
     * 获取ab 测试配置
     *
     * @param param    参数集
     * @param callback 回调
     */
    public static void getAbTestConfig(@NonNull Map<String, Object> param, final ABTestCallback callback) {
        AdApi.getAbTestConfig(param, new BaseHttpCallback<AbTestConfigBean>(AbTestConfigBean.class) {
            @Override
            public void success(AbTestConfigBean data) {
                if (callback != null) {
                    // The response bean's data field is serialized back to JSON with Gson, so the
                    // callback receives text rather than the bean.
                    callback.onSuccess(GsonManager.instance().getGson().toJson(data.getData()));
                }
            }

            @Override
            public void error(int code, String msg) {
                if (callback != null) {
                    // Only the message is forwarded; the numeric error code is dropped.
                    callback.onError(msg);
                }
            }

            @Override
            public void onStart(Disposable disposable) {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }
        });
    }

    public static Context context() {
        return sContext;
    }

    /**
     * Returns the installed package's versionName, or null when PackageInfo is null or the package
     * lookup fails.
     */
    private static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is printed and swallowed, so callers see only a null result.
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取ab 测试 配置
     *
     * @param experimentTag 标签名
     * @param versionCode   版本
     * @param useCache      是否使用缓存
     * @param callback      回调
     */
    public static void getOkHttpAbTestConfig(@NonNull String experimentTag,
                                             String versionCode,
                                             boolean useCache,
                                             OkHttpCallback callback) {
        // Builds the same three keys as the BaseHttpCallback path, so both request paths send
        // identical parameters.
        Map<String, Object> param = new HashMap<>();
        param.put("experimentTag", experimentTag);
        param.put("value", versionCode);
        param.put("KEY_USE_CACHE", useCache);
        getOkHttpAbTestConfig(param, callback);
    }

    /**
     * 获取ab 测试 配置
     *
     * @param experimentTag 标签名
     * @param useCache      是否使用缓存
     * @param callback      回调
     */
    public static void getOkHttpAbTestConfig(@NonNull String experimentTag,
                                             boolean useCache,
                                             OkHttpCallback callback) {
        getOkHttpAbTestConfig(experimentTag, getAppVersionName(sContext), useCache, callback);
    }

    /**
     * 获取ab 测试配置
     *
     * @param param    参数集
     * @param callback 回调
     */
    public static void getOkHttpAbTestConfig(@NonNull Map<String, Object> param, OkHttpCallback callback) {
        // The wrapper passes each event through unchanged apart from the null check; success data
        // already arrives as a string here, so no Gson step is needed.
        AdApi.getOkHttpAbTestConfig(param, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    /**
     * The callback for the BaseHttpCallback path, where onSuccess receives the JSON of the
     * response's data field.
     */
    public interface ABTestCallback {
        void onStart(Disposable disposable);

        void onSuccess(String data);

        void onError(String msg);
    }
}
