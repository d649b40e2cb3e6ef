package cn.zalretro.adsuyi.adapter.ksad.manager;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

/**
 * Starts the Kuaishou SDK and tells a waiting loader when it is ready. The SDK answers later, so
 * a loader registers with setSplashStartCallback: it hears at once if the SDK is already up (or
 * has failed), else when the SDK answers. One loader waits at a time; a newer one replaces it.
 */
public class KsadInitManager {

    private static final KsadInitManager INSTANCE = new KsadInitManager();

    private Context context;
    private String appId;
    private boolean starting;
    private boolean success;
    private int failCode;
    private String failMessage;
    private KsInitCallback waiting;

    public static KsadInitManager getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK with the app id; false when there is nothing to start it with. */
    public synchronized boolean init(Context context, String appId) {
        if (context == null || appId == null || appId.isEmpty()) {
            return false;
        }
        this.context = context;
        if (!appId.equals(this.appId)) {
            this.appId = appId;
            success = false;
            starting = false;
        }
        start();
        return true;
    }

    /** Starts the SDK again with the app id it was given if an earlier start failed. */
    public synchronized void resetAppId() {
        if (!success && failMessage != null) {
            start();
        }
    }

    public synchronized void setSplashStartCallback(KsInitCallback callback) {
        if (success) {
            callback.onSuccess();
        } else if (!starting && failMessage != null) {
            callback.onFail(failCode, failMessage);
        } else {
            waiting = callback;
        }
    }

    private void start() {
        if (starting || success || context == null) {
            return;
        }
        starting = true;
        failMessage = null;
        KsAdSDK.init(context, new SdkConfig.Builder().appId(appId).build(), new KsInitCallback() {
            @Override
            public void onSuccess() {
                KsInitCallback callback;
                synchronized (KsadInitManager.this) {
                    starting = false;
                    success = true;
                    callback = waiting;
                    waiting = null;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                KsInitCallback callback;
                synchronized (KsadInitManager.this) {
                    starting = false;
                    failCode = code;
                    failMessage = msg;
                    callback = waiting;
                    waiting = null;
                }
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });
    }
}
