/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.data;

import android.view.ViewGroup;

public interface ADSuyiSuspendAdInfo extends ADSuyiAdInfo {
    void showSuspend(ViewGroup flAdSuspend);

    boolean hasShown();

    boolean hasExpired();

    boolean isReady();
}
