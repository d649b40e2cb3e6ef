/*
 * Bridges a JD feed load to the ADSuyi native listener. The feed is usable only once rendered, so
 * onRenderSuccess wraps the rendered view in a FeedInfo. It then either sends the price to the bid
 * callback or reports the ad at once. The network's click, exposure and close events pass through
 * the FeedInfo to the ADNativeListener set on it, and render failures take the load-failure path.
 * release frees the FeedInfo, which destroys the JD feed, and clears the other references.
 */
package cn.zalretro.adsuyi.adapter.jadyun.listener;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADNativeListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;

import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.feed.JADFeedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the rendered JD feed ad into a template (express) native ad for the app. In the bid flow
 * the price goes to the bid callback first and the ad is reported when notifyAdLoaded is called.
 */
public class FeedAdListener implements JADFeedListener {

    private JADFeed jadFeed;
    private final String suyiPosId;
    private final String posId;
    private ADSuyiNativeAdListener listener;
    private ADSuyiBidAdapterCallback bidCallback;
    /**
     * Created on render success. It is null before then and after release, which makes
     * notifyAdLoaded and the event callbacks do nothing.
     */
    private FeedInfo info;

    public FeedAdListener(JADFeed jadFeed, String suyiPosId, String posId, ADSuyiNativeAdListener listener,
                          ADSuyiBidAdapterCallback bidCallback) {
        this.jadFeed = jadFeed;
        this.suyiPosId = suyiPosId;
        this.posId = posId;
        this.listener = listener;
        this.bidCallback = bidCallback;
    }

    /**
     * Sends the one rendered ad as a one-item list. The direct flow calls this from
     * onRenderSuccess; the bid flow calls it after the bid.
     */
    public void notifyAdLoaded() {
        if (info == null || listener == null) {
            return;
        }
        List<ADSuyiNativeAdInfo> list = new ArrayList<>();
        list.add(info);
        listener.onAdReceive(list);
    }

    public void release() {
        if (info != null) {
            info.release();
            info = null;
        }
        listener = null;
        bidCallback = null;
        jadFeed = null;
    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onLoadFailure(int code, String error) {
        // The bid callback gets only the message. The code goes only into the direct listener's
        // error.
        if (bidCallback != null) {
            bidCallback.onFailed("jadyun", error);
        } else if (listener != null) {
            listener.onAdFailed(ADSuyiError.createErrorDesc("jadyun", posId, code, error));
        }
    }

    @Override
    public void onRenderSuccess(View view) {
        info = new FeedInfo(jadFeed, view);
        info.setPosId(suyiPosId);
        info.setPosName("jadyun");
        // The ADNativeListener built with the current app listener receives the info's click,
        // expose and close calls.
        info.setAdListener(new ADNativeListener(suyiPosId, "jadyun", listener));
        if (bidCallback != null) {
            // The price is read from the feed in cents, and is 0 after release. JadBidResponse
            // divides by 100, so 150 cents bids 1.5.
            bidCallback.onSuccess(new JadBidResponse(posId, jadFeed == null ? 0 : jadFeed.getPrice()));
        } else {
            notifyAdLoaded();
        }
    }

    @Override
    public void onRenderFailure(int code, String error) {
        // A render failure is reported exactly like a load failure.
        onLoadFailure(code, error);
    }

    @Override
    public void onClick() {
        if (info != null) {
            info.callClick();
        }
    }

    @Override
    public void onExposure() {
        if (info != null) {
            info.callExpose();
        }
    }

    @Override
    public void onClose() {
        if (info != null) {
            info.callClose();
        }
    }

    /** The feed ad is rendered when it loads: its view is the template view. */
    private static class FeedInfo extends ADNativeExpressInfo<JADFeed> {

        private final View adView;

        FeedInfo(JADFeed jadFeed, View adView) {
            super(jadFeed);
            this.adView = adView;
        }

        @Override
        public View getNativeExpressAdView(@NonNull ViewGroup parentView) {
            // JD has already rendered this view, so the parent is not used.
            return adView;
        }

        @Override
        public void adapterRender(ViewGroup parentView) {
            // No drawing happens here. The view is already rendered, so render success is
            // signalled at once.
            callRenderSuccess();
        }

        @Override
        public void releaseAdapter() {
            if (getAdInfo() != null) {
                getAdInfo().destroy();
            }
        }
    }
}
