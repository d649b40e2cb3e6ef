/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.util;

import android.view.View;
import android.view.ViewGroup;

public class ADSuyiViewUtil {

    /** Moves the ad view from its old parent into the emptied container. */
    public static void addAdViewToAdContainer(ViewGroup container, View adView) {
        addAdViewToAdContainer(container, adView, null);
    }

    public static void addAdViewToAdContainer(ViewGroup container, View adView, ViewGroup.LayoutParams params) {
        if (container == null || adView == null) {
            return;
        }
        if (adView.getParent() == container && container.getChildCount() == 1) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        if (params != null) {
            container.addView(adView, params);
        } else {
            container.addView(adView);
        }
    }

    /** Drops the click and touch listeners of the group and of the given views. */
    public static void releaseClickTouchListener(ViewGroup group, View... views) {
        if (group != null) {
            group.setOnClickListener(null);
            group.setOnTouchListener(null);
            group.setClickable(false);
        }
        if (views != null) {
            for (View v : views) {
                if (v != null) {
                    v.setOnClickListener(null);
                    v.setOnTouchListener(null);
                }
            }
        }
    }
}
