/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

/** Loader base for an ad kind no adapter here supplies; the ad info only shows through it. */
public abstract class ADSuspendLoader {

    public abstract void adapterShow(ViewGroup target);

    public boolean hasExpired() {
        return false;
    }
}
