/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.data;

import android.app.Activity;

public interface ADSuyiRewardVodAdInfo extends ADSuyiAdInfo {
    void showRewardVod(Activity activity);

    java.util.Map<String, Object> getRewardMap();

    boolean hasShown();

    boolean hasExpired();

    boolean isReady();
}
