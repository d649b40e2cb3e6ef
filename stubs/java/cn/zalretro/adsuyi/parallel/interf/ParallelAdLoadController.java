/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.parallel.interf;

/** A loader that can load ahead of the request. */
public interface ParallelAdLoadController {
    void parallelLoad(ADSuyiPreLoadParams params, String appId, ADSuyiParallelCallback callback);
}
