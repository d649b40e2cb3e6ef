// Stand-in for the notification and permission SDK (com.admobile.android.manage.notify), a service of another maker that can't be had here.
package com.admobile.android.manage.notify;

/**
 * Holds the push switch (on until the user turns it off).
 */
public class NotifyAndPermissionSdk {

    private static final NotifyAndPermissionSdk INSTANCE = new NotifyAndPermissionSdk();

    private volatile boolean enableUmengPush = true;

    public static NotifyAndPermissionSdk instance() {
        return INSTANCE;
    }

    public boolean isEnableUmengPush() {
        return enableUmengPush;
    }

    public void setEnableUmengPush(boolean enable) {
        enableUmengPush = enable;
    }
}
