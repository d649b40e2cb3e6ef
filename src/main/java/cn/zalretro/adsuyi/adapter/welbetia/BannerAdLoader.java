/*
 * Loads a banner through HXNativeAd and shows it as an HXExpressBannerAd. adapterLoadAd creates
 * the native ad with a BannerNativeListener. On success that listener wraps the first response in
 * an express banner, stores it in expressBannerAd and reports its eCPM. adapterShow then adds that
 * view to the container. Both fields are package-visible because the listener reads nativeAd and
 * writes expressBannerAd.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.welbetia.bidding.BiddingHelper;

import com.welbetia.sdk.api.natives.HXExpressBannerAd;
import com.welbetia.sdk.api.natives.HXNativeAd;
import com.welbetia.sdk.api.natives.HXNativeAdRequest;

import java.util.ArrayList;

public class BannerAdLoader extends ADBannerLoader {


    HXNativeAd nativeAd;
    HXExpressBannerAd expressBannerAd;

    @Override
    public void adapterBiddingCentResult(int winnerPrice, ArrayList<Integer> lossList) {
        // Bidding results are sent only once an express banner exists, and they go to the native
        // ad.
        if (expressBannerAd == null) {
            return;
        }
        // A winner price of exactly 99 takes the result branch; any other price, e.g. 120, is
        // passed on as the price together with the loss list.
        if (winnerPrice == 99) {
            BiddingHelper.notifyBiddingResult(nativeAd, lossList);
        } else {
            BiddingHelper.notifyBiddingPrice(nativeAd, winnerPrice, lossList);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData adExtraData) {
        // Width and height are used in pixels, unconverted, and adExtraData is dereferenced
        // without a null check.
        int width = adExtraData.getAdWidth();
        int height = adExtraData.getAdHeight();
        HXNativeAdRequest adRequest = ((HXNativeAdRequest.Builder) new HXNativeAdRequest.Builder()
                .setSlotId(posId))
                .setWidthInPx(width)
                .setHeightInPx(height)
                .build();
        nativeAd = new HXNativeAd(context, adRequest, new BannerNativeListener(this, context));
        nativeAd.loadAd();
    }

    @Override
    public void adapterRelease() {
        if (expressBannerAd != null) {
            expressBannerAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void adapterShow(ViewGroup container) {
        if (expressBannerAd != null && expressBannerAd.isValid()) {
            container.addView(expressBannerAd);
        } else {
            // Reports code 0 with a message recording the validity check, which is always false in
            // this branch.
            callFailed(0, "bannerAd.isValid() =" + (expressBannerAd != null && expressBannerAd.isValid()));
        }
    }

    @Override
    public boolean hasExpired() {
        // No native ad counts as expired; otherwise the ad is expired once the SDK no longer
        // reports it ready.
        return nativeAd != null ? !nativeAd.isReady() : true;
    }

}
