/*
 * Carries one viewed recipe's id, name, image id and view time; RecipeBrowserHistoryBeanDao stores
 * it with the id as primary key.
 */
package com.welnotix.base.entity;

/**
 * A viewed recipe; one row per recipe id, the latest view time kept.
 */
public class RecipeBrowserHistoryBean {

    private String id;
    private String name;
    private String imageid;
    /**
     * Never NULL in the table: the primitive is always bound, and it is 0 when unset.
     */
    private long updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
