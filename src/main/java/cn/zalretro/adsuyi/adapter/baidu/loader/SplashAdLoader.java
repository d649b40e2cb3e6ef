/*
 * Requests a Baidu splash ad for an ADSuyi splash ad that has a container. Results go to the
 * splash listener, or through a LoadCallback during bidding or parallel preloading. loadAd, init
 * followed by bid, and parallelLoad all fill the shared ad, params and listener fields and then
 * call tryLoad, which checks them and calls loadSplashAd. init must precede bid because bid reads
 * adapterParams and tryLoad needs what init stored. release destroys the SDK splash ad and frees
 * the wrapper and callback before clearing the fields.
 */
package cn.zalretro.adsuyi.adapter.baidu.loader;

import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.adapter.baidu.callback.BidLoadCallback;
import cn.zalretro.adsuyi.adapter.baidu.callback.LoadCallback;
import cn.zalretro.adsuyi.adapter.baidu.callback.ParallelLoadCallback;
import cn.zalretro.adsuyi.adapter.baidu.listener.SplashListenerWrapper;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelCallback;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiPreLoadParams;
import cn.zalretro.adsuyi.parallel.interf.ParallelAdLoadController;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;

/**
 * 描述: 百度开屏加载器
 */
public class SplashAdLoader implements ADSuyiAdapterLoader<ADSuyiSplashAd, ADSuyiSplashAdListener>, ADSuyiBidManager, ParallelAdLoadController {

    private LoadCallback adapterCallback;
    private ADSuyiSplashAd ad;
    private ADSuyiAdapterParams adapterParams;
    private ADSuyiSplashAdListener listener;
    private SplashAd splashAd;
    private SplashListenerWrapper splashWrapper;

    private void tryLoad() {
        // The container is checked here because loadSplashAd uses it without a check; any failed
        // guard returns with no result reported.
        if (ADSuyiAdUtil.isReleased(ad) || ad.getContainer() == null) {
            return;
        }
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        loadSplashAd(ad, adapterParams, platformPosId, listener);
    }

    @Override
    public void bid(ADSuyiBidAdapterCallback callback) {
        ADSuyiPlatformPosId platformPosId = adapterParams != null ? adapterParams.getPlatformPosId() : null;
        // Before init, adapterParams is null, so the callback gets a null position id and tryLoad
        // returns at its guard.
        adapterCallback = new BidLoadCallback(callback, platformPosId);
        tryLoad();
    }

    @Override
    public void init(ADSuyiPlatformPosId platformPosId, String appId, ADSuyiBidParams bidParams) {
        // Stores state only. An ad or listener of the wrong type leaves the earlier value, but
        // adapterParams is replaced even by null.
        if (bidParams != null) {
            if (bidParams.getSuyiAd() instanceof ADSuyiSplashAd) {
                this.ad = (ADSuyiSplashAd) bidParams.getSuyiAd();
            }
            this.adapterParams = bidParams.getAdapterParams();
            if (bidParams.getListener() instanceof ADSuyiSplashAdListener) {
                this.listener = (ADSuyiSplashAdListener) bidParams.getListener();
            }
        }
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void parallelLoad(ADSuyiPreLoadParams params, String appId, ADSuyiParallelCallback parallelCallback) {
        if (params != null) {
            if (params.getSuyiAd() instanceof ADSuyiSplashAd) {
                this.ad = (ADSuyiSplashAd) params.getSuyiAd();
            }
            this.adapterParams = params.getAdapterParams();
            if (params.getListener() instanceof ADSuyiSplashAdListener) {
                this.listener = (ADSuyiSplashAdListener) params.getListener();
            }
            // Set before tryLoad so that the new wrapper is created with this callback.
            this.adapterCallback = new ParallelLoadCallback(parallelCallback);
            tryLoad();
        } else {
            // Null params fail the parallel request at once under the platform name "baidu".
            parallelCallback.onFailed("baidu", "并行请求参数错误");
        }
    }

    @Override
    public void release() {
        if (splashAd != null) {
            // destroy is wrapped so that an SDK exception is only printed, and the wrapper,
            // callback and fields are still released.
            try {
                splashAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            splashAd = null;
        }
        if (splashWrapper != null) {
            splashWrapper.release();
            splashWrapper = null;
        }
        if (adapterCallback != null) {
            adapterCallback.release();
            adapterCallback = null;
        }
        ad = null;
        adapterParams = null;
        listener = null;
    }

    @Override
    public void loadAd(ADSuyiSplashAd ad, ADSuyiAdapterParams adapterParams, ADSuyiSplashAdListener listener) {
        // No callback is created here, so on a fresh loader the results go only to the listener.
        this.ad = ad;
        this.adapterParams = adapterParams;
        this.listener = listener;
        tryLoad();
    }

    private void loadSplashAd(ADSuyiSplashAd ad, ADSuyiAdapterParams adapterParams, ADSuyiPlatformPosId posId, ADSuyiSplashAdListener listener) {
        // A callback plus an existing wrapper means a load already ran, so its result is replayed
        // (to the callback when it is a new one, else to the listener) rather than requested again.
        if (adapterCallback != null && splashWrapper != null) {
            splashWrapper.notifyCachedResult(adapterCallback);
            return;
        }
        // The container receives the listener directly, as well as through the wrapper.
        ad.getContainer().setSplashAdListener(listener);
        splashWrapper = new SplashListenerWrapper(posId.getPlatformPosId(), listener, adapterCallback);
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // The platform timeout for this position is sent as a string extra, so a timeout of 3000
        // becomes "3000".
        builder.addExtra("timeout",
                String.valueOf(ad.getPlatformTimeout(adapterParams.getPosId())));
        // The remaining extras are fixed string flags, each set to "true".
        builder.addExtra("displayDownloadInfo", "true");
        builder.addExtra("use_dialog_frame", "true");
        builder.addExtra("loadAfterCacheEnd", "true");
        splashAd = new SplashAd(ad.getActivity(), posId.getPlatformPosId(),
                builder.build(),
                splashWrapper);
        // The wrapper gets the splash ad before load, so it already holds it once loading starts.
        splashWrapper.setSplashAd(splashAd);
        splashAd.load();
    }
}
