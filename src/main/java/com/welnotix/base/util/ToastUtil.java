/*
 * Shows a centered toast with a custom TextView layout, using the application context. Any request
 * within two seconds of the last shown toast is dropped, whatever its text.
 */
package com.welnotix.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.welnotix.base.R;
import com.welnotix.base.base.BaseApplication;

public class ToastUtil {

    private ToastUtil() {

    }

    /**
     * 上一次的显示时间戳
     */
    private static long preTime;

    /**
     * 2s间隔
     */
    private static final long DUR_TIME = 2000;

    public static void toast(@StringRes final int message) {
        toast(ContextCompatUtil.getText(message));
    }

    public static void toast(final String message) {
        // Empty messages return before preTime is touched, so they never delay the next toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        long start = System.currentTimeMillis();
        // Example: after a toast at t=1000 ms, a call at 2500 is dropped and one at 3000 is shown.
        if (start - preTime >= DUR_TIME) {
            preTime = start;
            try {
                Toast toast = new Toast(BaseApplication.getInstance());
                //居中显示
                toast.setGravity(Gravity.CENTER, 0, 0);
                LayoutInflater inflater = (LayoutInflater) BaseApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The layout's root must be a TextView, since it is cast directly.
                TextView view = (TextView) inflater.inflate(R.layout.layout_default_toast, null);
                view.setText(message);

                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
