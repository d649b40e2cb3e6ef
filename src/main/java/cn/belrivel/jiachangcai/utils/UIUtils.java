/*
 * Reads screen size and density from the Context's display metrics.
 */
package cn.belrivel.jiachangcai.utils;

import android.content.Context;

public class UIUtils {

    private UIUtils() {
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 is 27.5, which
        // gives 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
