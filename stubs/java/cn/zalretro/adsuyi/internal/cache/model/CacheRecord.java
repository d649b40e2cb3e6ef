/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.internal.cache.model;

/** The cache table: one value per key, with the time it was stored. */
public class CacheRecord {

    public static String createTableSql() {
        return "create table cache (cache_key text(64),cache_value text,save_time integer,primary key(cache_key))";
    }

    public static String dropTableSql() {
        return "drop table cache";
    }
}
