/*
 * Turns a GroMore feed load into template native ads for the app. Each loaded ad is wrapped with
 * its own price, position and event listener. Without a load callback the list goes to the app
 * straight away. With one, only the highest price goes to the callback, and the list waits for
 * notifyCachedResult. release clears everything, so a later notifyCachedResult does nothing.
 */
package cn.zalretro.adsuyi.adapter.gromore.listener;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.adapter.listener.ADNativeListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.adapter.gromore.a.FeedExpressAd;
import cn.zalretro.adsuyi.adapter.gromore.b.PriceParser;
import cn.zalretro.adsuyi.adapter.gromore.callback.LoadCallback;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the loaded feed ads into template (express) native ads, each priced from the ad object.
 * Without a load callback they are reported at once; with one, the highest price goes to the
 * callback and the ads are kept until notifyCachedResult.
 */
public class FeedAdListenerWrapper implements TTAdNative.FeedAdListener {

    private ADSuyiNativeAd ad;
    private final String posId;
    private ADSuyiNativeAdListener listener;
    private LoadCallback loadCallback;
    /**
     * Null until a load succeeds, and null again after release; notifyCachedResult reports only
     * when it is set.
     */
    private List<ADSuyiNativeAdInfo> infos;

    public FeedAdListenerWrapper(ADSuyiNativeAd ad, String posId, ADSuyiNativeAdListener listener, LoadCallback loadCallback) {
        this.ad = ad;
        this.posId = posId;
        this.listener = listener;
        this.loadCallback = loadCallback;
    }

    public void notifyCachedResult() {
        if (infos != null && listener != null) {
            listener.onAdReceive(infos);
        }
    }

    public void release() {
        listener = null;
        loadCallback = null;
        ad = null;
        infos = null;
    }

    @Override
    public void onError(int code, String message) {
        // In the bid flow the failure goes only to the load callback, not to the app's listener.
        if (loadCallback != null) {
            loadCallback.onFailed(code, message);
        } else if (listener != null) {
            listener.onAdFailed(ADSuyiError.createErrorDesc("gromore", posId, code, message));
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        // A load that arrives after the native ad was released, or after this wrapper was
        // released, is ignored.
        if (ADSuyiAdUtil.isReleased(ad) || listener == null) {
            return;
        }
        if (ads == null || ads.isEmpty()) {
            onError(-1, "no ad");
            return;
        }
        infos = new ArrayList<>();
        // Starts at 0, so ads with no price found still bid 0; for ad prices of 300 and 450 cents
        // the callback gets 450.
        int best = 0;
        for (TTFeedAd feedAd : ads) {
            FeedExpressAd info = new FeedExpressAd(feedAd, ad.getActivity());
            int ecpm = PriceParser.extractPriceInt(feedAd, posId);
            best = Math.max(best, ecpm);
            info.setEcpm(ecpm);
            info.setPosId(posId);
            info.setPosName("gromore");
            // Each ad gets its own ADNativeListener that forwards its events to the app's listener
            // under this position and platform.
            info.setAdListener(new ADNativeListener(posId, "gromore", listener));
            infos.add(info);
        }
        if (loadCallback != null) {
            // The ads stay in infos until notifyCachedResult reports them to the app.
            loadCallback.onLoaded(best);
        } else {
            notifyCachedResult();
        }
    }
}
