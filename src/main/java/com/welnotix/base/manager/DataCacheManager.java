/*
 * Opens the jiachangcai.db database when init runs and hands out its greenDAO session, which
 * User.insertOrReplace uses.
 */
package com.welnotix.base.manager;

import android.content.Context;

import com.welnotix.base.entity.DaoMaster;
import com.welnotix.base.entity.DaoSession;

/**
 * Holds the app database's greenDAO session; null until init.
 */
public class DataCacheManager {

    private static final String DB_NAME = "jiachangcai.db";
    private static final DataCacheManager INSTANCE = new DataCacheManager();

    private DaoSession daoSession;

    private DataCacheManager() {
    }

    public static DataCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        // Calling init again replaces the session; greenDAO's DevOpenHelper drops and recreates
        // all tables when the schema version rises.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
