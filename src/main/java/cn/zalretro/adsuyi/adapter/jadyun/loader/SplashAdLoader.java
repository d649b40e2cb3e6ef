/*
 * Loads a JD splash ad for an ADSuyi splash ad and hands the ad's container to SplashAdListener.
 * Like the native loader, it is entered either through loadAd(ad, params, listener) or through
 * init then bid, and both reach the no-argument loadAd. That method checks the ad, container,
 * params and listener, and in bidding mode it reuses an existing listener through notifyAdLoaded.
 * The slot size comes from the ad's local size, or falls back to 1080 by 1920 px. release destroys
 * the SDK splash and its listener and clears bidCallback, so a later load is no longer treated as
 * bidding.
 */
package cn.zalretro.adsuyi.adapter.jadyun.loader;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.adapter.jadyun.listener.SplashAdListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;

public class SplashAdLoader implements ADSuyiAdapterLoader<ADSuyiSplashAd, ADSuyiSplashAdListener>, ADSuyiBidManager {

    private ADSuyiSplashAd splashAd;
    private ADSuyiAdapterParams adapterParams;
    private ADSuyiSplashAdListener listener;
    private JADSplash jadSplash;
    private SplashAdListener splashListener;
    private ADSuyiBidAdapterCallback bidCallback;

    @Override
    public void bid(ADSuyiBidAdapterCallback adapterCallback) {
        bidCallback = adapterCallback;
        loadAd();
    }

    @Override
    public void release() {
        if (jadSplash != null){
            jadSplash.destroy();
            jadSplash = null;
        }
        if (splashListener != null){
            splashListener.release();
            splashListener = null;
        }
        // Clearing the callback as well as the listener means a load after release starts a new,
        // non-bidding request.
        bidCallback = null;
    }

    @Override
    public void init(ADSuyiPlatformPosId adSuyiAdPlatformPosId, String s, ADSuyiBidParams adSuyiBidParams) {
        if (adSuyiBidParams != null) {
            if (adSuyiBidParams.getSuyiAd() instanceof ADSuyiSplashAd) {
                this.splashAd = (ADSuyiSplashAd) adSuyiBidParams.getSuyiAd();
            }
            this.adapterParams = adSuyiBidParams.getAdapterParams();
            if (adSuyiBidParams.getListener() instanceof ADSuyiSplashAdListener) {
                this.listener = (ADSuyiSplashAdListener) adSuyiBidParams.getListener();
            }
        }
    }

    @Override
    public void loadAd(ADSuyiSplashAd suyiSplashAd, ADSuyiAdapterParams adapterParams, ADSuyiSplashAdListener listener) {
        splashAd = suyiSplashAd;
        this.adapterParams = adapterParams;
        this.listener = listener;
        loadAd();
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    public void loadAd() {
        // The container is passed into SplashAdListener, so a splash ad without one stops here
        // before any SDK call.
        if (ADSuyiAdUtil.isReleased(splashAd)
                || splashAd.getContainer() == null){
            return;
        }
        if (adapterParams == null
                || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null
                || listener == null){
            return;
        }
        // Unlike the native loader, this bidding shortcut sits here, before the slot is built,
        // rather than inside loadSplashAd.
        if (bidCallback != null && splashListener != null){
            splashListener.notifyAdLoaded();
            return;
        }
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        Activity activity = splashAd.getActivity();
        String posId = platformPosId.getPlatformPosId();

        loadSplashAd(splashAd, activity, posId, listener);
    }

    private void loadSplashAd(ADSuyiSplashAd splashAd, Activity activity, String posId, ADSuyiSplashAdListener listener){
        // These defaults are in pixels. Each dimension is replaced only by a positive local value,
        // so a local size of 720 by 0 gives 720 by 1920.
        int width = 1080;
        int height = 1920;
        ADSuyiExtraParams extraParams = splashAd.getLocalExtraParams();
        if (extraParams != null){
            ADSuyiAdSize adSize = extraParams.getAdSize();
            if (adSize != null){
                int tempW = adSize.getWidth();
                int tempH = adSize.getHeight();
                if (tempW > 0){
                    width = tempW;
                }
                if (tempH > 0){
                    height = tempH;
                }
            }
        }
        // The countdown is divided by 1000 and cast to int, so 5000 gives 5 and any remainder
        // under a second is dropped.
        int skipTime = (int) (splashAd.getCountDownTime() / 1000);

        JADSlot slot = new JADSlot.Builder()
                .setSlotID(posId)
                .setSize(ADSuyiDisplayUtil.px2dp(width), ADSuyiDisplayUtil.px2dp(height))
                .setTolerateTime(3.5f)
                .setSkipTime(skipTime)
                .build();
        // The SDK splash is kept in a field so release can destroy it. The listener also gets the
        // container and bidCallback, which is null outside bidding.
        jadSplash = new JADSplash(activity, slot);
        splashListener = new SplashAdListener(jadSplash, posId, listener, splashAd.getContainer(), bidCallback);
        jadSplash.loadAd(splashListener);
    }
}
