/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.core.util;

import java.util.ArrayList;

public class PriceUtil {

    public static double centToYuan(int cent) {
        return cent / 100.0;
    }

    /** Each price in yuan as whole cents, rounded; null stays null. */
    public static ArrayList<Integer> yuanToCent(ArrayList<Double> yuanList) {
        if (yuanList == null) {
            return null;
        }
        ArrayList<Integer> cents = new ArrayList<>();
        for (Double yuan : yuanList) {
            cents.add(yuan == null ? 0 : (int) Math.round(yuan * 100));
        }
        return cents;
    }
}
