/* Stand-in for the calrizo ad network SDK (an ad service, not rebuilt): its ads are placeholder views that say they are ads. */
package com.calrizo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calrizo.config.CalrizoInitConfig;
import com.calrizo.listener.InitListener;

/** init succeeds for any app id and reports on the main thread; ads load only after it. */
public class CalrizoSDK {

    private static final CalrizoSDK INSTANCE = new CalrizoSDK();

    public boolean isInitSuccess;
    private Context context;

    public static CalrizoSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, final CalrizoInitConfig config, final InitListener listener) {
        this.context = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config == null || TextUtils.isEmpty(config.getAppId())) {
                    if (listener != null) {
                        listener.onInitFailed(-1, "appId is empty");
                    }
                    return;
                }
                isInitSuccess = true;
                if (listener != null) {
                    listener.onInitFinished();
                }
            }
        });
    }

    public Context getContext() {
        return context;
    }
}
