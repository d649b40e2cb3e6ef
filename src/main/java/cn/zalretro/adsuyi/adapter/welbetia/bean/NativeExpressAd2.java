/*
 * Wraps one SDK native-ad response as an express ad that the SDK renders itself. The constructor
 * attaches the interaction listener and, for video, the video listener. adapterRender then places
 * the SDK's express view in the host container, binds it and watches it for exposure. It also
 * answers bidding outcomes, readiness and release for the response.
 */
package cn.zalretro.adsuyi.adapter.welbetia.bean;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;
import cn.zalretro.adsuyi.adapter.welbetia.bidding.BiddingHelper;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.welbetia.sdk.api.natives.HXNativeAdInteractionListener;
import com.welbetia.sdk.api.natives.HXNativeAdResponse;

import java.util.ArrayList;

public class NativeExpressAd2 extends ADNativeExpressInfo<HXNativeAdResponse> {
    /**
     * Created with the object and attached to the response in the constructor; adapterRender
     * passes the same instance to bindView.
     */
    HXNativeAdInteractionListener interactionListener = new ExpressInteractionListener(this);

    public NativeExpressAd2(HXNativeAdResponse adInfo) {
        super(adInfo);
        if (adInfo != null) {
            setIsVideo(adInfo.isVideo());
            if (adInfo.isVideo()) {
                adInfo.setVideoListener(new ExpressVideoListener(this));
            }
            // Unlike NativeAd2, the interaction listener is attached for every non-null response,
            // video or not.
            adInfo.setInteractionListener(interactionListener);
        }

    }

    @Override
    public void adapterBiddingCentResult(int winEcpm, ArrayList<Integer> fail) {
        // Without a response there is nothing to notify, so bidding results are dropped.
        if (getAdInfo() == null) {
            return;
        }
        // A winEcpm of 99 calls notifyBiddingResult with only the losing list. Any other value is
        // forwarded as a price, so 120 calls notifyBiddingPrice(ad, 120, fail).
        if (winEcpm == 99) {
            BiddingHelper.notifyBiddingResult(getAdInfo(), fail);
        } else {
            BiddingHelper.notifyBiddingPrice(getAdInfo(), winEcpm, fail);
        }
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    /**
     * The order matters: the express view is added to the container first (unless the host has
     * already put it there), then the container is bound and watched for exposure.
     */
    @Override
    public void adapterRender(ViewGroup nativeExpressAdView) {
        super.adapterRender(nativeExpressAdView);
        ADSuyiViewUtil.addAdViewToAdContainer(nativeExpressAdView, getNativeExpressAdView(nativeExpressAdView));
        getAdInfo().bindView(nativeExpressAdView, interactionListener);
        getAdInfo().watchContainerExposure(nativeExpressAdView);
    }

    @Override
    public View getNativeExpressAdView(ViewGroup nativeExpressAdView) {
        // Null when there is no response, which leaves the container without an added view.
        return getAdInfo()!=null? getAdInfo().getExpressAdView():null;
    }

    @Override
    public boolean hasExpired() {
        // Counts as expired when there is no response or the SDK reports it is not ready.
        return getAdInfo() != null ? !getAdInfo().isReady() : true;
    }

    @Override
    public boolean isVideo() {
        return getAdInfo() == null ? false : getAdInfo().isVideo();
    }

    /**
     * 适配器释放
     */
    @Override
    public void releaseAdapter() {
        // Destroys the SDK response when present; a missing response makes release a no-op.
        if (getAdInfo() != null) {
            getAdInfo().destroy();
        }
    }
}
