/*
 * Loads JD native ads for one ADSuyi native ad. Render type 1 uses SDK-drawn feed views through
 * JADFeed, and render type 2 uses self-rendered material through JADNative. A normal request calls
 * loadAd(ad, params, listener). A bidding request calls init and then bid. Both paths end in the
 * no-argument loadAd, which checks the shared fields and dispatches on render type. When bidding,
 * a second load that finds the listener from the first load calls notifyAdLoaded on it instead of
 * sending another request.
 */
package cn.zalretro.adsuyi.adapter.jadyun.loader;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.adapter.jadyun.listener.FeedAdListener;
import cn.zalretro.adsuyi.adapter.jadyun.listener.NativeAdListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.nativead.JADNative;

public class NativeAdLoader implements ADSuyiAdapterLoader<ADSuyiNativeAd, ADSuyiNativeAdListener>, ADSuyiBidManager {

    private ADSuyiNativeAd nativeAd;
    private ADSuyiAdapterParams adapterParams;
    private ADSuyiNativeAdListener listener;
    private JADNative jadNative;
    private JADFeed jadFeed;
    /**
     * The native and feed listeners are created by the first load of their kind. While bidCallback
     * is set, a non-null listener here turns a repeat load into a notifyAdLoaded call.
     */
    private NativeAdListener nativeListener;
    private FeedAdListener feedListener;
    /**
     * This is non-null only after bid. It marks bidding mode and is passed into each listener
     * created afterwards, and it is null for normal loads.
     */
    private ADSuyiBidAdapterCallback bidCallback;

    @Override
    public void bid(ADSuyiBidAdapterCallback adapterCallback) {
        // The callback must be set before loadAd, so the load sees bidding mode and hands the
        // callback to the new listener.
        bidCallback = adapterCallback;
        loadAd();
    }

    @Override
    public void release() {
        // Nulling each listener after release means a later load in bidding mode sends a fresh
        // request rather than taking the notifyAdLoaded shortcut.
        if (feedListener != null){
            feedListener.release();
            feedListener = null;
        }
        if (nativeListener != null){
            nativeListener.release();
            nativeListener = null;
        }
    }

    @Override
    public void init(ADSuyiPlatformPosId adSuyiAdPlatformPosId, String s, ADSuyiBidParams adSuyiBidParams) {
        // Null bid params leave every field unchanged. A suyi ad or listener of another type is
        // skipped, leaving that field as it was; if it stays null, loadAd returns without loading.
        if (adSuyiBidParams != null) {
            if (adSuyiBidParams.getSuyiAd() instanceof ADSuyiNativeAd) {
                this.nativeAd = (ADSuyiNativeAd) adSuyiBidParams.getSuyiAd();
            }
            this.adapterParams = adSuyiBidParams.getAdapterParams();
            if (adSuyiBidParams.getListener() instanceof ADSuyiNativeAdListener) {
                this.listener = (ADSuyiNativeAdListener) adSuyiBidParams.getListener();
            }
        }
    }

    @Override
    public void loadAd(ADSuyiNativeAd suyiNativeAd, ADSuyiAdapterParams adapterParams, ADSuyiNativeAdListener listener) {
        // All three fields are overwritten, but bidCallback is left alone, so an earlier bid still
        // counts as bidding mode.
        this.nativeAd = suyiNativeAd;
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
        // The load stops when ADSuyiAdUtil reports the ad as released.
        if (ADSuyiAdUtil.isReleased(nativeAd)){
            return;
        }
        // Missing params, platform, position or listener ends the load quietly. Neither the
        // listener nor bidCallback hears about it.
        if (adapterParams == null
                || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null
                || listener == null){
            return;
        }
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        // Only render types 1 and 2 are handled. Any other value returns without loading and
        // without reporting a failure.
        if (1 == platformPosId.getRenderType()) {
            loadFeedAd(nativeAd, adapterParams.getPosId(), platformPosId , listener);
        } else if(2 == platformPosId.getRenderType()) {
            loadNativeAd(nativeAd, platformPosId, listener);
        }
    }

    private void loadFeedAd(ADSuyiNativeAd nativeAd, String suyiPosId, ADSuyiPlatformPosId adSuyiPlatformPosId, ADSuyiNativeAdListener listener) {
        if (bidCallback != null && feedListener != null){
            feedListener.notifyAdLoaded();
            return;
        }
        // Width stays 0 when the ad has no local extra params. In that case the slot is built with
        // width px2dp(0) instead of failing.
        int width = 0;
        ADSuyiExtraParams adSuyiExtraParams = nativeAd.getLocalExtraParams();
        if (adSuyiExtraParams != null){
            ADSuyiAdSize adSize = adSuyiExtraParams.getAdSize();
            int tempWidth = adSize != null ? adSize.getWidth() : 0;
            // Once extra params exist, a missing size or a width of 0 or less is an error. For
            // example, a width of -1 takes this branch.
            if (tempWidth <= 0){
                if (bidCallback != null){
                    // In bidding mode the bid callback is told first, and then the app listener
                    // gets the same failure, so both hear of it.
                    bidCallback.onFailed("jadyun", new ADSuyiError(-1, "bidCallback is null").toString());
                }
                // The message tells the caller to set the expected size through ADSuyiNativeAd's
                // setLocalExtraParams().
                listener.onAdFailed(ADSuyiError.createErrorDesc("jadyun", adSuyiPlatformPosId.getPlatformPosId(), -1, "京东云信息流告需要设置预期的size，请通过ADSuyiNativeAd的setLocalExtraParams()方法进行相关设置"));
                return;
            }
            width = adSize.getWidth();
        }
        // The pixel width is converted to dp, and the height is passed as px2dp(0). For example,
        // an ad size of 1080 px gives a slot px2dp(1080) wide.
        JADSlot slot = new JADSlot.Builder()
                .setSlotID(adSuyiPlatformPosId.getPlatformPosId())
                .setSize(ADSuyiDisplayUtil.px2dp(width), ADSuyiDisplayUtil.px2dp(0))
                .setCloseButtonHidden(false)
                .build();
        // JADFeed needs the ad's activity. The listener gets the SDK object, the ADSuyi and
        // platform position ids, the app listener, and bidCallback.
        jadFeed = new JADFeed(nativeAd.getActivity(), slot);
        feedListener = new FeedAdListener(jadFeed, suyiPosId, adSuyiPlatformPosId.getPlatformPosId(), listener, bidCallback);
        jadFeed.loadAd(feedListener);
    }

    private void loadNativeAd(ADSuyiNativeAd nativeAd, ADSuyiPlatformPosId adSuyiPlatformPosId, ADSuyiNativeAdListener listener) {
        if (bidCallback != null && nativeListener != null){
            nativeListener.notifyAdLoaded();
            return;
        }
        // The image size is fixed at 1280 by 720, a 16:9 ratio, with ad type 2. Unlike the feed
        // path, no activity or local size is needed.
        JADSlot slot = new JADSlot.Builder()
                .setSlotID(adSuyiPlatformPosId.getPlatformPosId())
                .setImageSize(1280f, 720f) //图片宽高比为16:9
                .setAdType(2)
                .build();
        jadNative = new JADNative(slot);
        nativeListener = new NativeAdListener(nativeAd, jadNative, adSuyiPlatformPosId.getPlatformPosId(), listener, bidCallback);
        jadNative.loadAd(nativeListener);
    }
}
