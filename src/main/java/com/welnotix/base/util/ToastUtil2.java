/*
 * Shows plain system toasts through the application context, with the duration chosen by text
 * length.
 */
package com.welnotix.base.util;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.welnotix.base.base.BaseApplication;

/**
 * Toast工具类
 */

public class ToastUtil2 {

    /**
     * 默认Toast显示时间
     */
    public static final int DEFAULT_LENGTH = 5000;


    private static Toast mToast;

    public static void show(CharSequence string) {
        // Example: "Saved" (5 chars) shows LENGTH_SHORT, and any text of 10 or more characters
        // shows LENGTH_LONG; string must not be null.
        if (string.length() < 10) {
            Toast.makeText(BaseApplication.getInstance(), string, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(BaseApplication.getInstance(), string, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLongTime(CharSequence string) {
        Toast.makeText(BaseApplication.getInstance(), string, Toast.LENGTH_LONG).show();
    }

    public static void show(@StringRes int resId) {
        show(BaseApplication.getInstance().getString(resId));
    }


    interface IinitViewListener {
        void initView(View view);
    }
}
