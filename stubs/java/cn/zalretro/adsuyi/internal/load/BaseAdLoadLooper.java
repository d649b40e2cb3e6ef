/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.internal.load;

/** Reloads an ad when its view hides; the stand-in has no reload rotation, so nothing happens. */
public class BaseAdLoadLooper {

    public void handleViewHide() {
    }
}
