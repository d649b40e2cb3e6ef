// Stand-in for the JD ad network SDK (com.jd.ad.sdk), an ad service that cannot be had: a plain placeholder.
package com.jd.ad.sdk.dl.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import standin.ads.PlaceholderAdView;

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
        handler.post(() -> {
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
        });
    }

    /** Loads a template ad (feed, splash): renders the placeholder at the slot's size, closed by its closeText label. */
    protected void loadTemplate(final Context context, final TemplateListener listener, String closeText) {
        answer(() -> {
            listener.onLoadSuccess();
            final PlaceholderAdView[] view = new PlaceholderAdView[1];
            view[0] = new PlaceholderAdView(context, px(context, slot.getWidth()), px(context, slot.getHeight()), closeText,
                    () -> {
                        listener.onExposure();
                        onTemplateShown(view[0]);
                    }, () -> listener.onClick(), () -> listener.onClose());
            listener.onRenderSuccess(view[0]);
        }, listener::onLoadFailure);
    }

    /** A template ad's placeholder is first on screen. */
    protected void onTemplateShown(PlaceholderAdView view) {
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

    /** What a template ad (feed, splash) tells its listener. */
    public interface TemplateListener {
        void onLoadSuccess();

        void onLoadFailure(int code, String error);

        void onRenderSuccess(View view);

        void onRenderFailure(int code, String error);

        void onClick();

        void onExposure();

        void onClose();
    }

    protected interface Failure {
        void onFailure(int code, String error);
    }
}
