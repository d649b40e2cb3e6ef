/*
 * Manages the SDK's SQLite file through one shared helper: getInstance builds it once, onCreate
 * creates the cache, ad_request and deep_close tables, and onUpgrade drops and recreates all three
 * on any version change, so stored rows are lost on upgrade. Schema statements run through execSql
 * in one transaction. Callers open the database through getWritableDb or getReadableDb, which call
 * DatabaseUtil.prepare first.
 */
package cn.zalretro.adsuyi.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zalretro.adsuyi.internal.cache.DatabaseUtil;
import cn.zalretro.adsuyi.cache.model.AdRequestRecord;
import cn.zalretro.adsuyi.internal.cache.model.CacheRecord;
import cn.zalretro.adsuyi.cache.model.DeepCloseRecord;

/**
 * Opens one SQLite file named "cn.zalretro.adsuyi" that holds the cache, ad_request and
 * deep_close tables.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a half-built
     * helper.
     */
    private static volatile DbHelper instance;

    public DbHelper(Context context, int version) {
        super(context, "cn.zalretro.adsuyi", null, version);
    }

    /**
     * Only the first call's context and version are used; every later call returns that same
     * helper and ignores its arguments.
     */
    public static DbHelper getInstance(Context context, int version) {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper(context, version);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        execSql(db, CacheRecord.createTableSql(), AdRequestRecord.createTableSql(), DeepCloseRecord.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            // Each table is dropped before its create statement runs, so every create finds its
            // name free.
            execSql(db, CacheRecord.dropTableSql(), CacheRecord.createTableSql(), AdRequestRecord.dropTableSql(), AdRequestRecord.createTableSql(), DeepCloseRecord.dropTableSql(), DeepCloseRecord.createTableSql());
        }
    }

    /** 在同一事务中执行多条SQL */
    private void execSql(SQLiteDatabase db, String... sql) {
        if (sql == null || sql.length <= 0) {
            return;
        }
        // If any statement throws, setTransactionSuccessful is skipped, so endTransaction rolls
        // back every statement of the call and the error is only printed.
        try {
            db.beginTransaction();
            for (String s : sql) {
                db.execSQL(s);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    public SQLiteDatabase getWritableDb() {
        DatabaseUtil.prepare();
        return getWritableDatabase();
    }

    public SQLiteDatabase getReadableDb() {
        DatabaseUtil.prepare();
        return getReadableDatabase();
    }

    public void closeDatabase() {
        DatabaseUtil.close(this);
    }

}
