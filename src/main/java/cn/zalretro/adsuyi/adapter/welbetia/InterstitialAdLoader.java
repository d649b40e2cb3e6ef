/*
 * Loads and shows an HX interstitial for the ADSuyi interstitial slot. adapterLoadAd builds a
 * request from the extra data and creates the ad with InterstitialLoadListener2 for load results.
 * It attaches InterstitialInteractionListener for show, click, close and show errors, then starts
 * loading. Bidding, show, expiry and release all act on the single interstitialAd field. Release
 * nulls that field, so afterwards bidding and show do nothing and expiry reports true.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.adapter.welbetia.bidding.BiddingHelper;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import com.welbetia.sdk.api.interstitial.HXInterstitialAd;
import com.welbetia.sdk.api.interstitial.HXInterstitialAdRequest;

import java.util.ArrayList;

public class InterstitialAdLoader extends ADInterstitialLoader {

    private HXInterstitialAd interstitialAd;

    @Override
    public void adapterBiddingCentResult(int winnerPrice, ArrayList<Integer> lossList) {
        if (interstitialAd == null) {
            return;
        }
        // Example: winnerPrice 99 goes to notifyBiddingResult; 150 goes to notifyBiddingPrice with
        // the loss list. Nothing is sent before load or after release.
        if (winnerPrice == 99) {
            BiddingHelper.notifyBiddingResult(interstitialAd, lossList);
        } else {
            BiddingHelper.notifyBiddingPrice(interstitialAd, winnerPrice, lossList);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData adExtraData) {
        // Null extra data gives unmuted audio and a width and height of 0.
        boolean isMute = adExtraData != null && adExtraData.isMute();
        int width = 0, height = 0;
        if (adExtraData != null) {
            width = adExtraData.getAdWidth();
            height = adExtraData.getAdHeight();
        }
        // Sizes arrive in pixels and are converted to dp here, unlike the splash and banner
        // requests, which take pixels. The casts are needed because some setters return a more
        // general builder type.
        HXInterstitialAdRequest adRequest = ((HXInterstitialAdRequest.Builder) ((HXInterstitialAdRequest.Builder) ((HXInterstitialAdRequest.Builder) ((HXInterstitialAdRequest.Builder) new HXInterstitialAdRequest.Builder()
                .setMute(isMute))
                .setWidth(ADSuyiDisplayUtil.px2dp(width)))
                .setHeight(ADSuyiDisplayUtil.px2dp(height)))
                .setSlotId(posId))
                .build();
        interstitialAd = new HXInterstitialAd(context, adRequest, new InterstitialLoadListener2(this));
        // Set before loadAd, so the interaction listener is already in place whenever the ad can
        // be shown.
        interstitialAd.setInteractionListener(new InterstitialInteractionListener(this));
        interstitialAd.loadAd();
    }

    @Override
    public void adapterRelease() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void adapterShow(Context context) {
        // Showing requires an Activity; any other Context, or no ad, is ignored without a failure
        // report.
        if (interstitialAd != null && context instanceof Activity) {
            interstitialAd.showAd((Activity) context);
        }
    }

    @Override
    public boolean hasExpired() {
        return interstitialAd == null || !interstitialAd.isReady();
    }

}
