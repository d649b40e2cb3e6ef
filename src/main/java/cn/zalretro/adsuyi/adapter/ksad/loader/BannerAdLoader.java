/*
 * Requests a banner-style native ad from KsAdSDK for one platform position, via loadAd or, for
 * bidding, via init then bid. The platform must be initialized first, so initAndLoad either
 * requests at once or registers this loader with KsadInitManager and waits for onSuccess or
 * onFail. requestAd parses the position id, derives the banner width and height, and starts
 * loadNativeAd with a BannerAdAdapter as callback. With a KsadCallbackBidHelper from bid, init
 * failures go to the helper, and a repeated requestAd after a load has started delivers the loaded
 * result.
 */
package cn.zalretro.adsuyi.adapter.ksad.loader;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.adapter.ksad.adapter.BannerAdAdapter;
import cn.zalretro.adsuyi.adapter.ksad.adapter.error.KsadError;
import cn.zalretro.adsuyi.adapter.ksad.bid.KsadCallbackBidHelper;
import cn.zalretro.adsuyi.adapter.ksad.bid.KsadBidHelper;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;
import cn.zalretro.adsuyi.adapter.ksad.util.PosIdUtil;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;

/**
 * 快手横幅广告适配器模块
 */
public class BannerAdLoader implements ADSuyiAdapterLoader<ADSuyiBannerAd, ADSuyiBannerAdListener>, ADSuyiBidManager, KsInitCallback {

    private ADSuyiBannerAd ad;
    private ADSuyiAdapterParams adapterParams;
    private ADSuyiBannerAdListener listener;
    private BannerAdAdapter nativeAdapter;
    /**
     * Non-null only between bid and release; it decides where init failures are reported.
     */
    private KsadBidHelper bidHelper;
    /**
     * Set on the first onSuccess and not cleared by release, so later loads on this instance skip
     * the init wait.
     */
    private boolean initSuccess;

    @Override
    public void bid(ADSuyiBidAdapterCallback callback) {
        ADSuyiPlatformPosId platformPosId = null;
        if (adapterParams != null) {
            platformPosId = adapterParams.getPlatformPosId();
        }
        // Created before initAndLoad so the adapter and onFail can use it.
        bidHelper =  new KsadCallbackBidHelper(callback,platformPosId);
        initAndLoad();
    }

    @Override
    public void init(ADSuyiPlatformPosId platformPosId, String flavor, ADSuyiBidParams bidParams) {
        if (null != bidParams) {
            if(bidParams.getSuyiAd() instanceof ADSuyiBannerAd){
                this.ad = (ADSuyiBannerAd) bidParams.getSuyiAd();
            }
            this.adapterParams = bidParams.getAdapterParams();
            if(bidParams.getListener() instanceof ADSuyiBannerAdListener) {
                this.listener = (ADSuyiBannerAdListener) bidParams.getListener();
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
    public void onFail(int code, String message) {
        // In the bid flow the failure goes to the helper as a KsadError, otherwise to the
        // listener; it is dropped if neither is set.
        if (bidHelper != null) {
            bidHelper.onFailed(new KsadError(code, message));
        } else if (null != listener) {
            listener.onAdFailed(new ADSuyiError(code, message));
        }

    }

    @Override
    public void onSuccess() {
        // The flag makes repeated success callbacks trigger only one request.
        if (!initSuccess) {
            initSuccess = true;
            requestAd();
        }
    }

    @Override
    public void release() {
        if (null != nativeAdapter) {
            nativeAdapter.release();
            nativeAdapter = null;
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
    public void loadAd(ADSuyiBannerAd ad, ADSuyiAdapterParams adapterParams, ADSuyiBannerAdListener listener) {
        this.ad = ad;
        this.adapterParams = adapterParams;
        this.listener = listener;
        initAndLoad();
    }

    private void initAndLoad() {
        if (initSuccess) {
            requestAd();
        } else {
            // 等待全局初始化完成后再请求
            KsadInitManager.getInstance().resetAppId();
            // Registering this loader makes onSuccess or onFail the continuation of the load;
            // resetAppId is called on the shared manager first.
            KsadInitManager.getInstance().setSplashStartCallback(this);
        }
    }

    private void requestAd() {
        if (ADSuyiAdUtil.isReleased(ad)) {
            return;
        }

        if (null == adapterParams || null == adapterParams.getPlatformPosId() || null == listener) {
            return;
        }
        String posId = adapterParams.getPlatformPosId().getPlatformPosId();
        // A result of 0 is treated as unparseable and reported to the listener as a failure, even
        // when bidding.
        long ksPosId = PosIdUtil.parsePosId(posId);
        if (ksPosId == 0) {
            listener.onAdFailed(ADSuyiError.createErrorDesc("ksad", posId, -1, "广告位ID解析失败"));
            return;
        }
        // 竞价流程中已有加载结果时直接交付
        if(bidHelper != null && null != nativeAdapter) {
            // Delivery runs only after the id parse, so a bad id fails first even when a load
            // already exists.
            nativeAdapter.deliverLoadedAd();
            return;
        }

        ADSuyiExtraParams adSuyiExtraParams = ad.getLocalExtraParams();

        // Width defaults to the display width in pixels and is replaced only by a positive extra
        // width.
        int width = ad.getActivity().getResources().getDisplayMetrics().widthPixels;
        if (null != adSuyiExtraParams) {
            ADSuyiAdSize adSize = adSuyiExtraParams.getAdSize();
            if (null != adSize) {
                if (adSize.getWidth() > 0) {
                    width = adSize.getWidth();
                }
            }
        }
        ADSuyiAdSize adSize;
        // Without a configured position size, a 640x100 ratio is used.
        if (null == adapterParams.getPlatformPosId().getAdSize()) {
            adSize = new ADSuyiAdSize(640, 100);
        } else {
            adSize = adapterParams.getPlatformPosId().getAdSize();
        }
        float wh = (float) adSize.getWidth() / (float) adSize.getHeight();
        // Height keeps the position's aspect ratio at the chosen width: 1080 px wide with 640x100
        // gives a ratio of 6.4, and 1080 / 6.4 = 168.75, truncated to 168.
        int height = (int) (width / wh);


        // Requests a single ad for the parsed position.
        KsScene scene = new KsScene.Builder(ksPosId)
                .adNum(1)
                .build();
        // Stored before loadNativeAd so a repeated bid-phase requestAd finds it and delivers
        // instead of reloading.
        nativeAdapter = new BannerAdAdapter(posId, listener, bidHelper);
        nativeAdapter.setAdSize(width, height);
        KsAdSDK.getLoadManager().loadNativeAd(scene, nativeAdapter);

    }
}
