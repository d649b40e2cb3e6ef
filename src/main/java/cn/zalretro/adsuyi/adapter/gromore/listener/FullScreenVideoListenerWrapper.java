/*
 * Adapts one GroMore full-screen video load into an ADSuyi interstitial. The network's load
 * listener receives the ad, the interaction listener passes show, click and close on to the app's
 * listener, and the object is itself the ad info the app shows. The cached, reported and shown
 * flags carry state between these callbacks, so onAdReady follows onAdReceive whichever comes
 * first: the cache callback or the report. In the bid flow, the kept ad's show, click and close
 * events reach the listener only once prepareCachedResult has bound them.
 */
package cn.zalretro.adsuyi.adapter.gromore.listener;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.adapter.gromore.b.PriceParser;
import cn.zalretro.adsuyi.adapter.gromore.callback.LoadCallback;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * The interstitial served as a full-screen video. Without a load callback the loaded ad is
 * reported at once (receive, then ready when cached); with one, its price goes to the callback
 * and the ad is kept until prepareCachedResult and notifyCachedResult report it.
 */
public class FullScreenVideoListenerWrapper implements TTAdNative.FullScreenVideoAdListener,
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, ADSuyiInterstitialAdInfo {

    private final String posId;
    private ADSuyiInterstitialAdListener listener;
    private LoadCallback loadCallback;
    private TTFullScreenVideoAd videoAd;
    /**
     * Set by the cache callback. isReady returns it, and notifyCachedResult checks it to decide
     * whether ready follows receive.
     */
    private boolean cached;
    /**
     * Keeps notifyCachedResult to a single report, and tells a later cache callback that receive
     * has gone out so it can send ready.
     */
    private boolean reported;
    private boolean shown;

    public FullScreenVideoListenerWrapper(String posId, ADSuyiInterstitialAdListener listener, LoadCallback loadCallback) {
        this.posId = posId;
        this.listener = listener;
        this.loadCallback = loadCallback;
    }

    /** Binds the kept ad's events to the app's listener. */
    public void prepareCachedResult() {
        if (videoAd != null) {
            videoAd.setFullScreenVideoAdInteractionListener(this);
        }
    }

    /** Reports the kept ad: receive, and ready if it is cached. */
    public void notifyCachedResult() {
        // There is nothing to report without an ad or a listener. A call after the ad was already
        // reported returns here, so receive is not sent twice.
        if (videoAd == null || listener == null || reported) {
            return;
        }
        reported = true;
        listener.onAdReceive(this);
        // listener is checked again because onAdReceive runs app code, which may call release and
        // clear it.
        if (cached && listener != null) {
            listener.onAdReady(this);
        }
    }

    /**
     * Clears the listener, the callback and the ad, so later network callbacks find null and do
     * nothing. The cached, reported and shown flags keep their values.
     */
    public void release() {
        listener = null;
        loadCallback = null;
        videoAd = null;
    }

    @Override
    public void onError(int code, String message) {
        // In the bid flow the failure goes only to the load callback. The app listener hears of it
        // only when there is no callback.
        if (loadCallback != null) {
            loadCallback.onFailed(code, message);
        } else if (listener != null) {
            listener.onAdFailed(ADSuyiError.createErrorDesc("gromore", posId, code, message));
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        videoAd = ad;
        // With a load callback the ad is only kept and its price sent. Receive waits until the
        // caller runs prepareCachedResult and then notifyCachedResult.
        if (loadCallback != null) {
            loadCallback.onLoaded(PriceParser.extractPriceInt(ad, posId));
        } else {
            prepareCachedResult();
            notifyCachedResult();
        }
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        cached = true;
        // The cache may arrive after receive was reported, and ready is sent here only in that
        // case. A cache before the report is picked up by notifyCachedResult instead.
        if (reported && listener != null) {
            listener.onAdReady(this);
        }
    }

    @Override
    public void onAdShow() {
        shown = true;
        if (listener != null) {
            listener.onAdExpose(this);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (listener != null) {
            listener.onAdClick(this);
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClose(this);
        }
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void showInterstitial(Activity activity) {
        // Does nothing when no ad has loaded, or after release.
        if (videoAd != null) {
            videoAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isReady() {
        return cached;
    }
}
