// Stand-in for the JD ad network SDK (com.jd.ad.sdk), an ad service that cannot be had: a plain placeholder.
package com.jd.ad.sdk.dl.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;

/**
 * What the feed, splash and native ads share: a load answers on the main thread, failing when the
 * SDK is not initialised or the slot has no id. There is no auction: the price is 0.
 */
public abstract class JADAd {

    public static final int ERROR_NOT_INITED = 10001;
    public static final int ERROR_NO_SLOT = 10002;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final JADSlot slot;
    protected boolean destroyed;

    protected JADAd(JADSlot slot) {
        this.slot = slot;
    }

    /** Posts the answer: answer.run() on success, else failure(code, message). */
    protected void answer(final Runnable success, final Failure failure) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!JADYunSdk.isInited()) {
                    failure.onFailure(ERROR_NOT_INITED, "sdk not inited");
                } else if (slot == null || TextUtils.isEmpty(slot.getSlotID())) {
                    failure.onFailure(ERROR_NO_SLOT, "slot id is empty");
                } else {
                    success.run();
                }
            }
        });
    }

    protected static int px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public int getPrice() {
        return 0;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    protected interface Failure {
        void onFailure(int code, String error);
    }
}
