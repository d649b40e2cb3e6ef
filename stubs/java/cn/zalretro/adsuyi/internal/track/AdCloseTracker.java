/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.internal.track;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.cache.db.DbHelper;
import cn.zalretro.adsuyi.cache.model.DeepCloseRecord;
import cn.zalretro.adsuyi.internal.cache.DatabaseUtil;
import cn.zalretro.adsuyi.internal.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad-free time after a close: a position given a duration (seconds) gets a deep_close row
 * when its ad closes, and is not requested again until the duration has passed.
 */
public class AdCloseTracker {

    private static final AdCloseTracker INSTANCE = new AdCloseTracker();

    private final Map<String, Integer> durations = new HashMap<>();
    private Context context;

    public static AdCloseTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void setAdFreeDuration(String posId, int seconds) {
        durations.put(posId, seconds);
    }

    private Context context(Context given) {
        if (given != null) {
            context = given.getApplicationContext() != null ? given.getApplicationContext() : given;
        } else if (context == null) {
            context = ADSuyiSdk.getInstance().getContext();
        }
        return context;
    }

    public synchronized void handleAdClose(String posId) {
        Integer seconds = durations.get(posId);
        Context c = context(null);
        if (posId == null || seconds == null || seconds <= 0 || c == null) {
            return;
        }
        DeepCloseRecord record = new DeepCloseRecord(posId, seconds);
        DbHelper helper = DatabaseUtil.helper(c);
        SQLiteDatabase db = helper.getWritableDb();
        try {
            ContentValues values = new ContentValues();
            values.put("pos_id", record.getPosId());
            values.put("ad_free_duration", record.getAdFreeDuration());
            values.put("close_time", record.getCloseTime());
            db.insertWithOnConflict("deep_close", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            helper.closeDatabase();
        }
    }

    /** Only a position given a duration is looked up. */
    public synchronized boolean isAdFree(Context given, String posId) {
        Context c = context(given);
        if (posId == null || c == null || !durations.containsKey(posId)) {
            return false;
        }
        DeepCloseRecord record = null;
        DbHelper helper = DatabaseUtil.helper(c);
        SQLiteDatabase db = helper.getReadableDb();
        try (Cursor cursor = db.rawQuery("select pos_id, ad_free_duration, close_time from deep_close where pos_id = ?",
                new String[]{posId})) {
            if (cursor.moveToFirst()) {
                record = new DeepCloseRecord(cursor.getString(0), cursor.getInt(1), cursor.getLong(2));
            }
        } finally {
            helper.closeDatabase();
        }
        return record != null && CommonUtil.currentTimeMillis() - record.getCloseTime() < record.getAdFreeDuration() * 1000L;
    }
}
