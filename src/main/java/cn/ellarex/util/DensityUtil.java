package cn.ellarex.util;

import cn.ellarex.ContextUtils;

public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp to px with the app context's density.
     */
    public static int dip2px(int dp) {
        float density = ContextUtils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
