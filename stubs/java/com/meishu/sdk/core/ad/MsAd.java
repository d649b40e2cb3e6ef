// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.meishu.sdk.core.utils.AdError;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * What every answered placeholder ad shares: its slot, its bid price, a 30-minute validity and
 * the win/loss notices, which the stand-in writes to the log (tag MeishuSdk).
 */
public abstract class MsAd {

    /** Bid price in cents of every placeholder ad. */
    public static final String PLACEHOLDER_ECPM = "100";
    static final long VALID_MILLIS = 30 * 60 * 1000L;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final MsAdSlot slot;
    private final AdData data = new AdData(PLACEHOLDER_ECPM);
    private final long loadedAt = SystemClock.elapsedRealtime();

    protected MsAd(MsAdSlot slot) {
        this.slot = slot;
    }

    public AdData getData() {
        return data;
    }

    public boolean isAdValid() {
        return SystemClock.elapsedRealtime() - loadedAt < VALID_MILLIS;
    }

    public void sendWinNotification(Map<String, Object> params) {
        Log.i("MeishuSdk", "win notice pid=" + slot.getPid() + " " + params);
    }

    public void sendLossNotification(Map<String, Object> params) {
        Log.i("MeishuSdk", "loss notice pid=" + slot.getPid() + " " + params);
    }

    protected String label(String kind) {
        return "广告 · 美数" + kind + "\n" + slot.getPid();
    }

    /** Answers a load on the main thread: a failure without a pid, else what answer does. */
    public static void answer(MsAdSlot slot, Consumer<AdError> onFail, Runnable answer) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(slot.getPid())) {
                onFail.accept(new AdError(-1, "pid is empty"));
            } else {
                answer.run();
            }
        });
    }

    /** Answers with one ad, loaded and then rendered. */
    public static <A> void answerOne(MsAdSlot slot, MsAdLoadListener<A> listener, Supplier<A> newAd) {
        answer(slot, listener::onLoadFail, () -> {
            A ad = newAd.get();
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        });
    }
}
