/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

/** Loader base for an ad kind no adapter here supplies; the ad info only shows through it. */
public abstract class ADFullScreenVodLoader {

    public abstract void adapterShow(Context target);

    public boolean hasExpired() {
        return false;
    }
}
