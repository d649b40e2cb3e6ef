// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.welbetia.sdk.api.listener.HXOnInitListener;
import com.welbetia.sdk.util.LogHelper;
import com.welbetia.sdk.util.RomDetector;
import com.welbetia.sdk.util.ThreadPools;

/** SDK entry: checks the config, notes the device's ROM and reports the init result on the main thread. */
public class HXSdk {

    private static final HXSdk INSTANCE = new HXSdk();
    private HXOnInitListener onInitListener;
    private volatile boolean init;
    private HXConfig config;

    public static HXSdk getInstance() {
        return INSTANCE;
    }

    public void setOnInitListener(HXOnInitListener listener) {
        onInitListener = listener;
    }

    public boolean isInit() {
        return init;
    }

    public HXConfig getConfig() {
        return config;
    }

    public void init(Context context, HXConfig hxConfig) {
        final HXOnInitListener listener = onInitListener;
        if (hxConfig == null || TextUtils.isEmpty(hxConfig.getAppId())) {
            post(() -> { if (listener != null) listener.onFail(-1, "appId is empty"); });
            return;
        }
        config = hxConfig;
        init = true;
        LogHelper.d("init appId=" + hxConfig.getAppId() + " rom=" + RomDetector.getRomName() + " " + RomDetector.getRomVersion());
        post(() -> { if (listener != null) listener.onSuccess(); });
    }

    /** Hands a callback to the main thread, after the caller's current work. */
    public static void post(Runnable r) {
        ThreadPools.InstanceHolder.instance.mainHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        ThreadPools.InstanceHolder.instance.mainHandler.postDelayed(r, delayMillis);
    }

    public static void cancel(Runnable r) {
        ThreadPools.InstanceHolder.instance.mainHandler.removeCallbacks(r);
    }
}
