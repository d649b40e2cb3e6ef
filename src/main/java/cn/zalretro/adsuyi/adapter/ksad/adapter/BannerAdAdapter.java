/*
 * Loads Kuaishou self-render ads and shows the first one as a banner of the size set by setAdSize.
 * showBanner builds a grey frame with the ad description centred and a close label at the top end.
 * It registers the frame with the ad so the network tracks click and show, then adds the frame to
 * the parent. The adapter is the network's load and interaction listener, and also the banner info
 * the app holds. In the bid flow the eCPM goes to the bid helper and deliverLoadedAd reports the
 * ad later, with the delivered flag keeping receive to one call.
 */
package cn.zalretro.adsuyi.adapter.ksad.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zalretro.adsuyi.ad.data.ADSuyiBannerAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.adapter.ksad.adapter.error.KsadError;
import cn.zalretro.adsuyi.adapter.ksad.bid.KsadBidHelper;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.Collections;
import java.util.List;

/**
 * 快手横幅: draws the loaded self-render ad as a banner of the set size (its description and a
 * close label) and reports it; the banner ad then shows it. Show and click come from the network,
 * the close label closes it. With a bid helper the price goes to it first and the ad is reported
 * by deliverLoadedAd.
 */
public class BannerAdAdapter implements KsLoadManager.NativeAdListener, KsNativeAd.AdInteractionListener, ADSuyiBannerAdInfo {

    private final String posId;
    private ADSuyiBannerAdListener listener;
    private KsadBidHelper bidHelper;
    /**
     * These are LayoutParams values, so pixels or the WRAP_CONTENT and MATCH_PARENT constants.
     * Both stay 0 unless setAdSize runs before showBanner.
     */
    private int width;
    private int height;
    private KsNativeAd nativeAd;
    /**
     * Built on the first showBanner and reused after that, so the ad is registered for interaction
     * only once.
     */
    private FrameLayout bannerView;
    private boolean delivered;
    private boolean shown;

    public BannerAdAdapter(String posId, ADSuyiBannerAdListener listener, KsadBidHelper bidHelper) {
        this.posId = posId;
        this.listener = listener;
        this.bidHelper = bidHelper;
    }

    public void setAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void deliverLoadedAd() {
        // delivered stops a second receive if this runs again after the ad has already been
        // reported.
        if (nativeAd == null || listener == null || delivered) {
            return;
        }
        delivered = true;
        listener.onAdReceive(this);
    }

    /**
     * bannerView is kept, so a close click after release still removes the banner but tells no
     * one.
     */
    public void release() {
        listener = null;
        bidHelper = null;
        nativeAd = null;
    }

    @Override
    public void onError(int code, String msg) {
        // With a helper, the failure goes to the bid flow as a KsadError. Without one, the
        // listener gets an error for the ksad platform.
        if (bidHelper != null) {
            bidHelper.onFailed(new KsadError(code, msg));
        } else if (listener != null) {
            listener.onAdFailed(ADSuyiError.createErrorDesc("ksad", posId, code, msg));
        }
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> ads) {
        // A null or empty list counts as a failure with code -1 and takes the same path as a
        // network error.
        if (ads == null || ads.isEmpty()) {
            onError(-1, "no ad");
            return;
        }
        // Only the first ad is used; the rest of the list is ignored.
        nativeAd = ads.get(0);
        if (bidHelper != null) {
            // getECPM is in cents, and KsadCallbackBidHelper turns it into yuan.
            bidHelper.onLoaded(nativeAd.getECPM());
        } else {
            deliverLoadedAd();
        }
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ad) {
        if (listener != null) {
            listener.onAdClick(this);
        }
    }

    @Override
    public void onAdShow(KsNativeAd ad) {
        shown = true;
        if (listener != null) {
            listener.onAdExpose(this);
        }
    }

    @Override
    public void showBanner(ViewGroup parentView) {
        // There is nothing to show before load, or after release.
        if (nativeAd == null || parentView == null) {
            return;
        }
        if (bannerView == null) {
            bannerView = new FrameLayout(parentView.getContext());
            bannerView.setBackgroundColor(Color.rgb(224, 224, 224));
            TextView desc = new TextView(parentView.getContext());
            desc.setText(nativeAd.getAdDescription());
            desc.setTextColor(Color.rgb(51, 51, 51));
            bannerView.addView(desc, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView close = new TextView(parentView.getContext());
            close.setText("关闭");
            close.setTextColor(Color.rgb(51, 51, 51));
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the banner from whatever parent holds it at the time of the click,
                    // then tells the listener.
                    if (bannerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                    }
                    if (listener != null) {
                        listener.onAdClose(BannerAdAdapter.this);
                    }
                }
            });
            bannerView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            // The whole frame is the clickable view given to the network. onAdClicked and onAdShow
            // come back to this adapter.
            nativeAd.registerViewForInteraction(bannerView, Collections.<View>singletonList(bannerView), this);
        }
        // Runs on every showBanner call, using the size from setAdSize.
        ADSuyiViewUtil.addAdViewToAdContainer(parentView, bannerView, new ViewGroup.LayoutParams(width, height));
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
        return nativeAd != null;
    }
}
