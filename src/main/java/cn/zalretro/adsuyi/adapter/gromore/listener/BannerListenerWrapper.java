/*
 * Loads a GroMore express banner, renders the first ad it returns, and reports the banner once
 * rendering succeeds. A load with no ads, a render failure and an SDK error all end in onAdFailed.
 * Show and click go to the app's listener. The dislike choice removes the banner view from its
 * parent and then reports a close. release destroys the SDK ad and clears the listener and the
 * banner ad.
 */
package cn.zalretro.adsuyi.adapter.gromore.listener;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiBannerAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Renders the first loaded banner and reports it once rendered (the app's banner ad then shows
 * it); show, click and the dislike choice (close) go to the app's listener.
 */
public class BannerListenerWrapper implements TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener, TTAdDislike.DislikeInteractionCallback, ADSuyiBannerAdInfo {

    private ADSuyiBannerAd ad;
    private final String posId;
    private ADSuyiBannerAdListener listener;
    private TTNativeExpressAd expressAd;
    private View adView;
    private boolean shown;

    public BannerListenerWrapper(ADSuyiBannerAd ad, String posId, ADSuyiBannerAdListener listener) {
        this.ad = ad;
        this.posId = posId;
        this.listener = listener;
    }

    public void release() {
        if (expressAd != null) {
            // The SDK ad is destroyed before the reference is dropped; a second release finds it
            // null and skips this.
            expressAd.destroy();
            expressAd = null;
        }
        listener = null;
        ad = null;
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onAdFailed(ADSuyiError.createErrorDesc("gromore", posId, code, message));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A banner that was already released ignores a late load.
        if (listener == null || ad == null) {
            return;
        }
        // An empty or null list is reported as error code -1, the same way an SDK error is.
        if (ads == null || ads.isEmpty()) {
            onError(-1, "no ad");
            return;
        }
        // Only the first ad is used and any others are ignored.
        expressAd = ads.get(0);
        expressAd.setExpressInteractionListener(this);
        // The dislike dialog is tied to the banner's activity, and the choice made there comes
        // back through onSelected.
        expressAd.setDislikeCallback(ad.getActivity(), this);
        // Nothing is reported yet; the app hears of the banner only after onRenderSuccess.
        expressAd.render();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The rendered view is what showBanner adds and what makes isReady true.
        adView = view;
        if (listener != null) {
            listener.onAdReceive(this);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        onError(code, msg);
    }

    @Override
    public void onAdShow(View view, int type) {
        shown = true;
        if (listener != null) {
            listener.onAdExpose(this);
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (listener != null) {
            listener.onAdClick(this);
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // The view is removed only when it sits in a ViewGroup, so a banner that was never shown
        // just reports the close.
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (listener != null) {
            listener.onAdClose(this);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public void showBanner(ViewGroup parentView) {
        ADSuyiViewUtil.addAdViewToAdContainer(parentView, adView);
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
        return adView != null;
    }
}
