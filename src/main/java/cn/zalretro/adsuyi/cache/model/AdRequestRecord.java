/*
 * Holds one ad_request row, a request count and a date for a placement id; pos_id is the primary
 * key, so the table keeps at most one row per id.
 */
package cn.zalretro.adsuyi.cache.model;

import cn.zalretro.adsuyi.device.DeviceInfo;
import cn.zalretro.adsuyi.internal.util.CommonUtil;

public class AdRequestRecord {

    public static String createTableSql() {
        return "create table ad_request (pos_id text(32),count integer,date integer,primary key(pos_id))";
    }

    public static String dropTableSql() {
        return "drop table ad_request";
    }

    private final String posId;
    private int count;
    private String date;

    public AdRequestRecord(String posId, int count, String date) {
        this.posId = posId;
        this.count = count;
        this.date = date;
    }

    /**
     * Stamps the date with the current device time formatted by CommonUtil, so a new record
     * carries the time it was built.
     */
    public AdRequestRecord(String posId, int count) {
        this.posId = posId;
        this.count = count;
        this.date = CommonUtil.formatDate(DeviceInfo.getInstance().getCurrentTime());
    }

    public String getPosId() {
        return posId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
