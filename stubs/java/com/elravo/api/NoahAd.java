// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.function.Consumer;

/**
 * Base of the network's ads. A placeholder ad bids the network's house price; the host's bidding
 * notices are reported (here: logged under NoahSdk). Callbacks run on the main thread.
 */
public abstract class NoahAd {

    /** What a placeholder ad bids, in cents. */
    static final double HOUSE_PRICE = 100;

    final Context context;
    final String slotId;
    final Handler handler = new Handler(Looper.getMainLooper());
    boolean destroyed;
    /** The dialog a full-screen ad shows in, dismissed on destroy. */
    Dialog dialog;

    NoahAd(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public double getPrice() {
        return HOUSE_PRICE;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void sendWinNotification(int price) {
        Log.i(NoahSdk.TAG, "win notice slot=" + slotId + " price=" + price);
    }

    public void sendLossNotification(int reason, int highestPrice) {
        Log.i(NoahSdk.TAG, "loss notice slot=" + slotId + " reason=" + reason + " highestPrice=" + highestPrice);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers a load on the main thread: the error why it cannot be served, or onLoaded. */
    static void load(final String slotId, final Consumer<AdError> onError, final Runnable onLoaded) {
        post(() -> {
            if (!NoahSdk.isInited()) {
                onError.accept(new AdError(AdError.NOT_INITIALIZED, "sdk is not initialised"));
            } else if (TextUtils.isEmpty(slotId)) {
                onError.accept(new AdError(AdError.NO_SLOT, "slot id is empty"));
            } else {
                onLoaded.run();
            }
        });
    }

    /** The activity a full-screen ad shows over; null (after telling onError) when there is none. */
    Activity showActivity(Consumer<AdError> onError) {
        if (destroyed || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            onError.accept(new AdError(AdError.SHOW_FAILED, "no activity to show in"));
            return null;
        }
        return (Activity) context;
    }

    /** Runs onShown once, the first time the view is attached and shown on screen. */
    static void watchExposure(final View view, final Runnable onShown) {
        final Runnable check = new Runnable() {
            private boolean done;

            @Override
            public void run() {
                if (done || !view.isAttachedToWindow()) {
                    return;
                }
                if (view.isShown()) {
                    done = true;
                    onShown.run();
                } else {
                    view.postDelayed(this, 200);
                }
            }
        };
        if (view.isAttachedToWindow()) {
            view.post(check);
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.post(check);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeCallbacks(check);
            }
        });
    }
}
