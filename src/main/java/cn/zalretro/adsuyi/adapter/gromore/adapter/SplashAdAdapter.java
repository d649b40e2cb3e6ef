/*
 * Wraps one GroMore splash load and passes its events to the app's splash listener. The ad is
 * taken only once the SDK has rendered it, so isReady is true only after rendering. With a bid
 * helper the price goes to the helper first, and deliverLoadedAd reports the ad later. release
 * clears the listener, helper and ad, so callbacks that arrive after it are dropped.
 */
package cn.zalretro.adsuyi.adapter.gromore.adapter;

import cn.zalretro.adsuyi.ad.data.ADSuyiSplashAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.ad.widget.ADSuyiSplashAdContainer;
import cn.zalretro.adsuyi.adapter.gromore.b.PriceParser;
import cn.zalretro.adsuyi.adapter.gromore.bid.GromoreBidHelper;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 穿山甲开屏回调: reports the rendered splash, which shows in the splash container when the app
 * shows the splash; a skip is reported before the close. With a bid helper the price goes to it
 * first and the ad is reported by deliverLoadedAd.
 */
public class SplashAdAdapter implements TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener, ADSuyiSplashAdInfo {

    private final String posId;
    private ADSuyiSplashAdListener listener;
    private GromoreBidHelper bidHelper;
    private CSJSplashAd splashAd;
    private boolean delivered;
    private boolean shown;

    public SplashAdAdapter(String posId, ADSuyiSplashAdListener listener, GromoreBidHelper bidHelper) {
        this.posId = posId;
        this.listener = listener;
        this.bidHelper = bidHelper;
    }

    public void deliverLoadedAd() {
        // Runs at most once thanks to the delivered flag, and does nothing after release because
        // the ad is null by then.
        if (splashAd == null || listener == null || delivered) {
            return;
        }
        delivered = true;
        // The splash listener is attached only at delivery, so show, click and close events come
        // only for a splash the app was told about.
        splashAd.setSplashAdListener(this);
        listener.onAdReceive(this);
    }

    public void release() {
        listener = null;
        bidHelper = null;
        splashAd = null;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
    }

    @Override
    public void onSplashLoadFail(int code, String message) {
        // In the bid flow the failure goes only to the helper, not to the app's listener.
        if (bidHelper != null) {
            bidHelper.onFailed(code, message);
        } else if (listener != null) {
            listener.onAdFailed(ADSuyiError.createErrorDesc("gromore", posId, code, message));
        }
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        splashAd = ad;
        if (bidHelper != null) {
            bidHelper.onLoaded(PriceParser.extractPriceInt(ad, posId));
        } else {
            deliverLoadedAd();
        }
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        shown = true;
        if (listener != null) {
            listener.onAdExpose(this);
        }
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        if (listener != null) {
            listener.onAdClick(this);
        }
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        if (listener == null) {
            return;
        }
        // A skip close reports onAdSkip and then onAdClose; any other close type reports only
        // onAdClose.
        if (closeType == CSJSplashAd.CLOSE_SKIP) {
            listener.onAdSkip(this);
        }
        // The listener is checked again in case the onAdSkip handler released this adapter and
        // cleared it.
        if (listener != null) {
            listener.onAdClose(this);
        }
    }

    @Override
    public void showSplash(ADSuyiSplashAdContainer container) {
        if (splashAd != null) {
            // The SDK's splash view is put into the app's container; nothing happens if the ad was
            // never rendered or was released.
            ADSuyiViewUtil.addAdViewToAdContainer(container, splashAd.getSplashView());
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
        return splashAd != null;
    }
}
