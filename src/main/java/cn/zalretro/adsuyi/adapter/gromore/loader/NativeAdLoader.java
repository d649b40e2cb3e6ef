/*
 * Loads GroMore feed ads for an ADSuyi native ad and delivers them through a
 * FeedAdListenerWrapper, to the listener or, during bidding, to a BidLoadCallback. Either loadAd,
 * or init followed by bid, fills the shared fields and calls tryLoad, which checks them, builds
 * the ad slot and calls loadNativeAd to start the request. If bid follows a load that already
 * built a wrapper, that wrapper replays its held result instead. release frees the wrappers,
 * clears the fields and then frees the callback.
 */
package cn.zalretro.adsuyi.adapter.gromore.loader;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.adapter.gromore.callback.BidLoadCallback;
import cn.zalretro.adsuyi.adapter.gromore.callback.LoadCallback;
import cn.zalretro.adsuyi.adapter.gromore.listener.FeedAdListenerWrapper;
import cn.zalretro.adsuyi.adapter.gromore.listener.NativeAdWrapper;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class NativeAdLoader implements ADSuyiAdapterLoader<ADSuyiNativeAd, ADSuyiNativeAdListener>, ADSuyiBidManager {

    private LoadCallback bidCallbackWrapper;
    private ADSuyiNativeAd ad;
    private ADSuyiAdapterParams adapterParams;
    private ADSuyiNativeAdListener listener;
    private TTAdNative ttAdNative;
    private FeedAdListenerWrapper nativeWrapper;
    private NativeAdWrapper nativeAdWrapper;

    /**
     * Apart from the size check below, the guards return silently without telling the listener or
     * any callback.
     */
    private void tryLoad() {
        if (ADSuyiAdUtil.isReleased(ad)) {
            return;
        }
        if (adapterParams == null ||
                adapterParams.getPlatform() == null ||
                adapterParams.getPlatformPosId() == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        // The cached replay is checked before the slot is built, so a repeated bid sends no second
        // request.
        if (bidCallbackWrapper != null &&
                nativeWrapper != null) {
            nativeWrapper.notifyCachedResult();
            return;
        }
        ADSuyiPlatformPosId posId = adapterParams.getPlatformPosId();
        int adWidth = 0;
        String placementId = posId.getPlatformPosId();
        ADSuyiExtraParams extraParams = ad.getLocalExtraParams();
        // When extra params exist, a positive width is required, and its absence is reported to
        // the listener with code -1. With no extra params the width stays 0.
        if (extraParams != null) {
            ADSuyiAdSize adSize = extraParams.getAdSize();
            if (adSize == null || adSize.getWidth() <= 0) {
                listener.onAdFailed(ADSuyiError.createErrorDesc(
                        "gromore", posId.getPlatformPosId(), -1,
                        "Gromore信息流广告需要设置预期的size，请通过ADSuyiNativeAd的setLocalExtraParams()方法进行相关设置"));
                return;
            }
            adWidth = adSize.getWidth();
        }
        ttAdNative = TTAdSdk.getAdManager().createAdNative(ad.getActivity());
        // Only the width is given; the height is passed as 0. The number of ads requested comes
        // from adapterParams.getCount().
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .supportRenderControl()
                .setImageAcceptedSize(adWidth, 0)
                .setAdCount(adapterParams.getCount())
                .build();
        loadNativeAd(ad, posId, adSlot, listener);
    }

    @Override
    public void bid(ADSuyiBidAdapterCallback callback) {
        // Before init, adapterParams is null, so the callback gets a null position id and tryLoad
        // returns at its guard.
        ADSuyiPlatformPosId platformPosId = adapterParams != null ? adapterParams.getPlatformPosId() : null;
        bidCallbackWrapper = new BidLoadCallback(callback, platformPosId);
        tryLoad();
    }

    @Override
    public void init(ADSuyiPlatformPosId platformPosId, String appId, ADSuyiBidParams bidParams) {
        // Stores state only; a wrong-typed ad or listener keeps the earlier value, while
        // adapterParams is always replaced.
        if (bidParams != null) {
            if (bidParams.getSuyiAd() instanceof ADSuyiNativeAd) {
                this.ad = (ADSuyiNativeAd) bidParams.getSuyiAd();
            }
            this.adapterParams = bidParams.getAdapterParams();
            if (bidParams.getListener() instanceof ADSuyiNativeAdListener) {
                this.listener = (ADSuyiNativeAdListener) bidParams.getListener();
            }
        }
    }

    @Override
    public void release() {
        if (nativeWrapper != null) {
            nativeWrapper.release();
            nativeWrapper = null;
        }
        if (nativeAdWrapper != null) {
            nativeAdWrapper.release();
            nativeAdWrapper = null;
        }
        ad = null;
        adapterParams = null;
        listener = null;
        if (bidCallbackWrapper != null) {
            bidCallbackWrapper.release();
            bidCallbackWrapper = null;
        }
    }

    @Override
    public void loadAd(ADSuyiNativeAd ad, ADSuyiAdapterParams adapterParams, ADSuyiNativeAdListener listener) {
        // Sets no callback, so on a fresh loader every call requests new ads.
        this.ad = ad;
        this.adapterParams = adapterParams;
        this.listener = listener;
        tryLoad();
    }

    private void loadNativeAd(ADSuyiNativeAd ad,
                              ADSuyiPlatformPosId posId,
                              AdSlot adSlot,
                              ADSuyiNativeAdListener listener) {
        // The wrapper is stored in a field before loadFeedAd, so a later bid finds it and replays
        // its result.
        nativeWrapper = new FeedAdListenerWrapper(ad, posId.getPlatformPosId(), listener, bidCallbackWrapper);
        ttAdNative.loadFeedAd(adSlot, nativeWrapper);
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }
}
