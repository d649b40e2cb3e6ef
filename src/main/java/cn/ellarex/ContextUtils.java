/*
 * Keeps one static Context; getContext and getInstance both return whatever setContext last
 * stored, null before any call.
 */
package cn.ellarex;

import android.content.Context;

public class ContextUtils {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        ContextUtils.sContext = context;
    }

    /**
     * 获取context
     */
    public static Context getInstance() {
        return sContext;
    }
}
