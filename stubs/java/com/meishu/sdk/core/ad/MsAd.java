// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;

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
}
