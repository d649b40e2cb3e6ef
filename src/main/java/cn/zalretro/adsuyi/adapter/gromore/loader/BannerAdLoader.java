/*
 * Loads a GroMore express banner into an ADSuyi banner ad and reports through a
 * BannerListenerWrapper to the listener. loadAd validates its arguments before storing them.
 * tryLoad then checks the stored fields again, sizes the slot and starts the request. There is no
 * bidding route.
 */
package cn.zalretro.adsuyi.adapter.gromore.loader;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.adapter.gromore.listener.BannerListenerWrapper;
import cn.zalretro.adsuyi.adapter.gromore.util.ScreenUtil;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class BannerAdLoader implements ADSuyiAdapterLoader<ADSuyiBannerAd, ADSuyiBannerAdListener> {
    private BannerListenerWrapper bannerWrapper;
    private TTAdNative adNative;
    private ADSuyiBannerAd ad;
    private ADSuyiAdapterParams adapterParams;
    private ADSuyiBannerAdListener listener;

    /**
     * Repeats loadAd's checks because it reads the fields rather than the arguments; a failed
     * check returns without a result.
     */
    private void tryLoad() {
        if (ADSuyiAdUtil.isReleased(ad) ||
                ad.getContainer() == null) {
            return;
        }
        if (adapterParams == null ||
                adapterParams.getPlatformPosId() == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        // The requested width defaults to the screen width and is replaced only by a positive
        // width from the local extra params.
        ADSuyiPlatformPosId posId = adapterParams.getPlatformPosId();
        ADSuyiExtraParams extraParams = ad.getLocalExtraParams();
        int adWith = ScreenUtil.getScreenWidth(ad.getActivity());
        if (extraParams != null && extraParams.getAdSize() != null) {
            ADSuyiAdSize adSize = extraParams.getAdSize();
            if (adSize.getWidth() > 0) {
                adWith = adSize.getWidth();
            }
        }
        adNative = TTAdSdk.getAdManager().createAdNative(ad.getActivity());
        bannerWrapper = new BannerListenerWrapper(ad, posId.getPlatformPosId(), listener);
        // Height is width*100/640 in integer math, so a width of 1080 asks for 1080x168.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId.getPlatformPosId()) //广告位id
                .setImageAcceptedSize(adWith, adWith * 100 / 640)
                .build();
        adNative.loadBannerExpressAd(adSlot, bannerWrapper);
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void release() {
        // Only the wrapper is released; ad, params and listener stay set.
        if (bannerWrapper != null) {
            bannerWrapper.release();
            bannerWrapper = null;
        }
    }

    @Override
    public void loadAd(ADSuyiBannerAd ad, ADSuyiAdapterParams adapterParams, ADSuyiBannerAdListener listener) {
        // Invalid arguments return before anything is stored, so the fields from an earlier load
        // stay unchanged and the listener is not called.
        if (ADSuyiAdUtil.isReleased(ad) ||
                ad.getContainer() == null) {
            return;
        }
        if (adapterParams == null || adapterParams.getPlatformPosId() == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        this.ad = ad;
        this.adapterParams = adapterParams;
        this.listener = listener;
        tryLoad();
    }
}
