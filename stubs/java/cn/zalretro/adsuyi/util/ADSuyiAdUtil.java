/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.util;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiBaseAdInfo;
import cn.zalretro.adsuyi.core.base.BaseAdLoader;

import java.util.List;

public class ADSuyiAdUtil {

    /** True for a missing or released ad info. */
    public static boolean adInfoIsRelease(ADSuyiAdInfo adInfo) {
        return adInfo == null || (adInfo instanceof ADSuyiBaseAdInfo && ((ADSuyiBaseAdInfo) adInfo).isReleased());
    }

    /** True for a missing or released ad object. */
    public static boolean isReleased(BaseAdLoader ad) {
        return ad == null || ad.isReleased();
    }

    public static void releaseList(List<? extends ADSuyiBaseAdInfo> list) {
        if (list == null) {
            return;
        }
        for (ADSuyiBaseAdInfo info : list) {
            if (info != null) {
                info.release();
            }
        }
    }
}
