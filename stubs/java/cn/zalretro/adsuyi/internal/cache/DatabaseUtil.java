/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.internal.cache;

import android.content.Context;

import cn.zalretro.adsuyi.cache.db.DbHelper;

/**
 * Opens the SDK database of an application and counts its users: close shuts it when the last
 * user is done.
 */
public class DatabaseUtil {

    public static final int DB_VERSION = 1;

    private static int openCount;
    private static DbHelper helper;
    private static Context helperContext;

    public static synchronized DbHelper helper(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (helper == null || helperContext != app) {
            helper = new DbHelper(app, DB_VERSION);
            helperContext = app;
        }
        return helper;
    }

    public static synchronized void prepare() {
        openCount++;
    }

    public static synchronized void close(DbHelper helper) {
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0 && helper != null) {
            helper.close();
        }
    }
}
