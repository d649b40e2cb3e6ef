/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.internal.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.cache.db.DbHelper;
import cn.zalretro.adsuyi.cache.model.AdRequestRecord;
import cn.zalretro.adsuyi.filter.AdRequestFilter;

/** Keeps each position's request count in the ad_request table. */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void saveRequestFilter(AdRequestFilter filter) {
        Context context = ADSuyiSdk.getInstance().getContext();
        if (context == null || filter == null) {
            return;
        }
        AdRequestRecord record = new AdRequestRecord(filter.getPosId(), filter.getRequestCount());
        DbHelper helper = DatabaseUtil.helper(context);
        SQLiteDatabase db = helper.getWritableDb();
        try {
            ContentValues values = new ContentValues();
            values.put("pos_id", record.getPosId());
            values.put("count", record.getCount());
            values.put("date", record.getDate());
            db.insertWithOnConflict("ad_request", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            helper.closeDatabase();
        }
    }
}
