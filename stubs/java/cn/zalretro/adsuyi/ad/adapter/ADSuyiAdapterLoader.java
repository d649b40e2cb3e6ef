/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter;

/** Loads one ad of type A for the app's listener L. */
public interface ADSuyiAdapterLoader<A, L> {
    void loadAd(A ad, ADSuyiAdapterParams params, L listener);

    void onPaused();

    void onResumed();

    void release();
}
