package com.welnotix.base.base;

import android.app.Application;

import com.welnotix.base.manager.DataCacheManager;

import cn.ellarex.ContextUtils;

/**
 * The app-wide Application: holds the instance and opens the shared stores on create.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextUtils.setContext(this);
        DataCacheManager.getInstance().init(this);
    }
}
