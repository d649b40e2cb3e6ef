/*
 * Loads a GroMore full-screen video for an ADSuyi interstitial ad, reporting to the listener or,
 * during bidding, to a BidLoadCallback. Either loadAd, or init followed by bid, fills the shared
 * ad, params and listener fields and calls tryLoad, which checks them and calls loadFullScreenAd.
 * When bid comes after a load has already built a wrapper, the wrapper replays its held result
 * instead of sending a new request. release frees the wrapper, clears the fields and then frees
 * the callback.
 */
package cn.zalretro.adsuyi.adapter.gromore.loader;

import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.adapter.gromore.callback.BidLoadCallback;
import cn.zalretro.adsuyi.adapter.gromore.callback.LoadCallback;
import cn.zalretro.adsuyi.adapter.gromore.listener.FullScreenVideoListenerWrapper;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class InterstitialAdLoader implements ADSuyiAdapterLoader<ADSuyiInterstitialAd,
        ADSuyiInterstitialAdListener>, ADSuyiBidManager {
    private ADSuyiInterstitialAd ad;
    private ADSuyiAdapterParams adapterParams;
    private ADSuyiInterstitialAdListener listener;
    private LoadCallback bidCallbackWrapper;
    private FullScreenVideoListenerWrapper fullScreenWrapper;

    /**
     * Any failed guard returns silently, so neither the listener nor a bid callback hears about
     * missing input.
     */
    private void tryLoad() {
        if (ADSuyiAdUtil.isReleased(ad)) {
            return;
        }
        if (adapterParams == null ||
                adapterParams.getPlatformPosId() == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        loadFullScreenAd();
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    private void loadFullScreenAd() {
        // A callback plus an existing wrapper means a load already ran. The wrapper first prepares
        // its held result and then sends it, in that order.
        if (bidCallbackWrapper != null &&
                fullScreenWrapper != null) {
            fullScreenWrapper.prepareCachedResult();
            fullScreenWrapper.notifyCachedResult();
            return;
        }
        ADSuyiPlatformPosId posId = adapterParams.getPlatformPosId();
        // isAdPlayWithMute true selects volume 0 and mutes, otherwise 0.7 with sound. With no
        // extra params the volume is 0.7.
        boolean adPlayWithMute = false;
        ADSuyiExtraParams extraParams = ad.getLocalExtraParams();
        if (extraParams != null) {
            adPlayWithMute = extraParams.isAdPlayWithMute();
        }
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(ad.getActivity());
        // The slot asks for vertical orientation and turns on bid notification in the mediation
        // settings.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId.getPlatformPosId())
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(adPlayWithMute)
                        .setVolume(adPlayWithMute ? 0.f : 0.7f)
                        .setBidNotify(true)
                        .build())
                .build();
        // The wrapper takes the bid callback as it stands now, so a plain loadAd passes null here.
        fullScreenWrapper = new FullScreenVideoListenerWrapper(posId.getPlatformPosId(),
                listener,
                bidCallbackWrapper);
        adNative.loadFullScreenVideoAd(adSlot, fullScreenWrapper);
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
            if (bidParams.getSuyiAd() instanceof ADSuyiInterstitialAd) {
                this.ad = (ADSuyiInterstitialAd) bidParams.getSuyiAd();
            }
            this.adapterParams = bidParams.getAdapterParams();
            if (bidParams.getListener() instanceof ADSuyiInterstitialAdListener) {
                this.listener = (ADSuyiInterstitialAdListener) bidParams.getListener();
            }
        }
    }

    @Override
    public void release() {
        if (fullScreenWrapper != null) {
            fullScreenWrapper.release();
            fullScreenWrapper = null;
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
    public void loadAd(ADSuyiInterstitialAd ad, ADSuyiAdapterParams adapterParams, ADSuyiInterstitialAdListener listener) {
        // Sets no callback, so on a fresh loader each call requests a new ad.
        this.ad = ad;
        this.adapterParams = adapterParams;
        this.listener = listener;
        tryLoad();
    }
}
