/*
 * Looks up a string resource through the application instance, so callers need no Context.
 */
package com.welnotix.base.util;

import androidx.annotation.StringRes;

import com.welnotix.base.base.BaseApplication;

public class ContextCompatUtil {

    private ContextCompatUtil() {
    }

    public static String getText(@StringRes int res) {
        return BaseApplication.getInstance().getString(res);
    }
}
