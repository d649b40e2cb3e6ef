// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.function.Consumer;

/**
 * What every answered placeholder ad shares: its bid price, a 30-minute validity and the bidding
 * notices, which the stand-in writes to the log (tag HXSdk).
 */
public abstract class HXBaseAd {

    /** Bid price in cents of every placeholder ad. */
    public static final int PLACEHOLDER_ECPM_CENT = 100;
    static final long VALID_MILLIS = 30 * 60 * 1000L;

    protected final String slotId;
    private long loadedAt = -1;
    private boolean destroyed;

    protected HXBaseAd(String slotId) {
        this.slotId = slotId;
    }

    protected void markLoaded() {
        loadedAt = SystemClock.elapsedRealtime();
    }

    public int getECPMInCent() {
        return loadedAt < 0 ? 0 : PLACEHOLDER_ECPM_CENT;
    }

    public boolean isReady() {
        return loadedAt >= 0 && !destroyed && SystemClock.elapsedRealtime() - loadedAt < VALID_MILLIS;
    }

    /** Whether the ad can be shown; when not, the listener (if any) is told of the show error. */
    protected boolean readyToShow(HXAdInteractionListener listener) {
        if (!isReady() && listener != null) listener.onAdShowError(new AdError(-2, "ad is not ready"));
        return isReady();
    }

    public void destroy() {
        destroyed = true;
    }

    /** Tells the SDK it won the auction; secondPriceInCent is the best losing bid. */
    public void sendWinNotification(int secondPriceInCent) {
        Log.i("HXSdk", "win notice slot=" + slotId + " ecpm=" + getECPMInCent() + " secondPrice=" + secondPriceInCent);
    }

    /** Tells the SDK it lost the auction to a bid of winPriceInCent. */
    public void sendLossNotification(int winPriceInCent) {
        Log.i("HXSdk", "loss notice slot=" + slotId + " winPrice=" + winPriceInCent);
    }

    protected String label(String kind) {
        return "广告 · HX" + kind + "\n" + slotId;
    }

    /** Answers a load on the main thread: a failure without a slot id, else the ad, marked loaded. */
    protected void answerLoad(Consumer<AdError> onError, Runnable onLoaded) {
        HXSdk.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                onError.accept(new AdError(-1, "slotId is empty"));
                return;
            }
            markLoaded();
            onLoaded.run();
        });
    }
}
