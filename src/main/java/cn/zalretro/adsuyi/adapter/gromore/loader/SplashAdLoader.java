/*
 * Requests a splash ad from the TTAdSdk ad manager for one platform position, either directly via
 * loadAd or as a bidding participant via init then bid. Both paths converge on requestAd, which
 * requires a live ad with a container plus params and listener. It then creates a SplashAdAdapter
 * as the load callback, sizes the requested image from the screen or the ad's extra size, and
 * calls loadSplashAd with the ad's timeout. When bid has created a GromoreCallbackBidHelper and a
 * load already started, a repeated requestAd delivers the loaded result. release clears the
 * adapter, helper and stored fields.
 */
package cn.zalretro.adsuyi.adapter.gromore.loader;

import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.adapter.gromore.adapter.SplashAdAdapter;
import cn.zalretro.adsuyi.adapter.gromore.bid.GromoreCallbackBidHelper;
import cn.zalretro.adsuyi.adapter.gromore.bid.GromoreBidHelper;
import cn.zalretro.adsuyi.adapter.gromore.util.ScreenUtil;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲开屏广告适配器模块
 */

public class SplashAdLoader implements ADSuyiAdapterLoader<ADSuyiSplashAd, ADSuyiSplashAdListener>, ADSuyiBidManager {

    private ADSuyiSplashAd ad;
    private ADSuyiAdapterParams adapterParams;
    private ADSuyiSplashAdListener listener;
    /**
     * Set in requestAd before loadSplashAd; non-null means a load was already started.
     */
    private SplashAdAdapter splashAdapter;
    /**
     * Non-null only between bid and release.
     */
    private GromoreBidHelper bidHelper;


    @Override
    public void bid(ADSuyiBidAdapterCallback callback) {
        // Null when init supplied no adapter params, and the helper is then built without a
        // position.
        ADSuyiPlatformPosId platformPosId = null;
        if (adapterParams != null) {
            platformPosId = adapterParams.getPlatformPosId();
        }
        bidHelper = new GromoreCallbackBidHelper(callback,platformPosId);
        requestAd();
    }

    @Override
    public void init(ADSuyiPlatformPosId platformPosId, String flavor, ADSuyiBidParams bidParams) {
        if (null != bidParams) {
            if(bidParams.getSuyiAd() instanceof ADSuyiSplashAd) {
                this.ad = (ADSuyiSplashAd) bidParams.getSuyiAd();
            }
            this.adapterParams = bidParams.getAdapterParams();
            if(bidParams.getListener() instanceof ADSuyiSplashAdListener) {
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
    public void release() {
        if (null != splashAdapter) {
            splashAdapter.release();
            splashAdapter = null;
        }
        this.ad = null;
        this.adapterParams = null;
        this.listener = null;
        if (bidHelper != null) {
            bidHelper.release();
            bidHelper = null;
        }
    }

    @Override
    public void loadAd(ADSuyiSplashAd ad, ADSuyiAdapterParams adapterParams, ADSuyiSplashAdListener listener) {
        this.ad = ad;
        this.adapterParams = adapterParams;
        this.listener = listener;
        requestAd();
    }

    private void requestAd() {
        // A splash ad without a container is not requested at all, and no failure is reported.
        if (ADSuyiAdUtil.isReleased(ad) || null == ad.getContainer()) {
            return;
        }
        if (null == adapterParams || null == adapterParams.getPlatformPosId() || null == listener) {
            return;
        }
        // 竞价流程中已有加载结果时直接交付
        if (bidHelper != null && null != splashAdapter) {
            splashAdapter.deliverLoadedAd();
            return;
        }

        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(ad.getActivity());
        // Assigned before the size is computed and the load starts, so it exists when a bid-phase
        // requestAd runs again.
        splashAdapter = new SplashAdAdapter(platformPosId.getPlatformPosId(), listener, bidHelper);
        ADSuyiExtraParams adSuyiExtraParams = ad.getLocalExtraParams();

        // Size in pixels starts at the full screen; immersive ads add the status bar height, so
        // 1080x2280 with an 80 px bar becomes 1080x2360.
        int width = ScreenUtil.getScreenWidth(ad.getActivity());
        int height = ScreenUtil.getScreenHeight(ad.getActivity());
        if (ad.isImmersive()) {
            height += ScreenUtil.getStatusBarHeight(ad.getActivity());
        }

        if (null != adSuyiExtraParams) {
            ADSuyiAdSize adSize = adSuyiExtraParams.getAdSize();
            if (null != adSize) {
                // Only positive extra dimensions override; a custom height always gets the status
                // bar height added, whether or not the ad is immersive, so 1800 becomes 1880 with
                // an 80 px bar.
                if (adSize.getWidth() > 0) {
                    width = adSize.getWidth();
                }
                if (adSize.getHeight() > 0) {
                    height = adSize.getHeight();
                    height += ScreenUtil.getStatusBarHeight(ad.getActivity());
                }
            }
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(platformPosId.getPlatformPosId()) //广告位id
                .setImageAcceptedSize(width, height) // 单位px
                .build();
        // The ad's timeout is narrowed to int for the platform call.
        mTTAdNative.loadSplashAd(adSlot, splashAdapter, (int) ad.getTimeout());//超时时间
    }
}
