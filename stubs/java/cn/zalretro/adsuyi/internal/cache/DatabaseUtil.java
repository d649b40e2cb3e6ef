/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.internal.cache;

import cn.zalretro.adsuyi.cache.db.DbHelper;

/** Counts the users of the SDK database: close shuts it when the last user is done. */
public class DatabaseUtil {

    private static int openCount;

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
