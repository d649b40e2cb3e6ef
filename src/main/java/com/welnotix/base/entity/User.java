/*
 * Holds the signed-in user's session, profile fields and account flags, and saves itself through
 * UserDao. The id starts at 1, so every User built here targets the same row, and insertOrReplace
 * overwrites the stored user rather than adding one. insertOrReplace reaches the DAO through
 * DataCacheManager, whose init must have run first.
 */
package com.welnotix.base.entity;

import com.welnotix.base.manager.DataCacheManager;

/**
 * The signed-in user; the table holds a single row (id 1).
 */
public class User {

    /**
     * The fixed key 1 is what keeps the table to one row; calling setId with another value would
     * store a second user.
     */
    private Long id = 1L;
    private String session;
    private String userId;
    private String mobile;
    private String imageId;
    private String nickname;
    private boolean isBindWx;
    private boolean isBindWb;
    private boolean isBindQq;
    private boolean isMember;
    private boolean isPerfectData;
    private boolean isBindMobile;

    public User() {
    }

    /**
     * isVip fills isMember and isPerfect fills isPerfectData; userId and mobile are left null.
     */
    public User(String session, boolean isBindWx, boolean isBindWb, boolean isBindQq, boolean isVip, boolean isPerfect,
                boolean isBindMobile, String imageId, String nickname) {
        this.session = session;
        this.isBindWx = isBindWx;
        this.isBindWb = isBindWb;
        this.isBindQq = isBindQq;
        this.isMember = isVip;
        this.isPerfectData = isPerfect;
        this.isBindMobile = isBindMobile;
        this.imageId = imageId;
        this.nickname = nickname;
    }

    /**
     * Stores this user as the table's row.
     */
    public void insertOrReplace() {
        // Fails with a NullPointerException if DataCacheManager.init has not run, because
        // getDaoSession still returns null.
        DataCacheManager.getInstance().getDaoSession().getUserDao().insertOrReplace(this);
    }

    public Long getId() {
        return id;
    }

    /**
     * Setting null lets SQLite choose a row id on insert, and UserDao then writes that id back.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isBindWx() {
        return isBindWx;
    }

    public void setBindWx(boolean bindWx) {
        isBindWx = bindWx;
    }

    public boolean isBindWb() {
        return isBindWb;
    }

    public void setBindWb(boolean bindWb) {
        isBindWb = bindWb;
    }

    public boolean isBindQq() {
        return isBindQq;
    }

    public void setBindQq(boolean bindQq) {
        isBindQq = bindQq;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public boolean isPerfectData() {
        return isPerfectData;
    }

    public void setPerfectData(boolean perfectData) {
        isPerfectData = perfectData;
    }

    public boolean isBindMobile() {
        return isBindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        isBindMobile = bindMobile;
    }
}
