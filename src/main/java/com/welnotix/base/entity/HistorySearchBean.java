package com.welnotix.base.entity;

/**
 * A searched keyword; one row per keyword, the latest search time kept.
 */
public class HistorySearchBean {

    private String name;
    private long updateTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
