/*
 * Holds one deep_close row, keyed by placement id, pairing an ad-free duration with the time of
 * the close; pos_id is the primary key, so the table keeps at most one row per id.
 */
package cn.zalretro.adsuyi.cache.model;

import cn.zalretro.adsuyi.internal.util.CommonUtil;

public class DeepCloseRecord {

    public static String createTableSql() {
        return "create table deep_close (pos_id text(32),ad_free_duration integer,close_time integer,primary key(pos_id))";
    }

    public static String dropTableSql() {
        return "drop table deep_close";
    }


    private String posId;
    private int adFreeDuration;
    private long closeTime;

    /**
     * Takes the close time from CommonUtil.currentTimeMillis at construction; the other
     * constructor takes it from the caller.
     */
    public DeepCloseRecord(String posId, int adFreeDuration) {
        this.posId = posId;
        this.adFreeDuration = adFreeDuration;
        this.closeTime = CommonUtil.currentTimeMillis();
    }

    public DeepCloseRecord(String posId, int adFreeDuration, long closeTime) {
        this.posId = posId;
        this.adFreeDuration = adFreeDuration;
        this.closeTime = closeTime;
    }

    @Override
    public String toString() {
        return "posId: " + posId + ", adFreeDuration: " + adFreeDuration + ", closeTime: " + closeTime;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdFreeDuration() {
        return adFreeDuration;
    }

    public long getCloseTime() {
        return closeTime;
    }

}
