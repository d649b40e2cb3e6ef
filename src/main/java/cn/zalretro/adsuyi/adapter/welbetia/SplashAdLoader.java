/*
 * Loads and shows an HX splash ad into a container for the ADSuyi splash slot. adapterLoadAd
 * builds a pixel-sized, mute-aware request, attaches SplashLoadListener2 and
 * SplashInteractionListener2, then starts loading. The splashAd field drives bidding, display,
 * expiry and release, and release nulls it.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.welbetia.bidding.BiddingHelper;

import com.welbetia.sdk.api.splash.HXSplashAd;
import com.welbetia.sdk.api.splash.HXSplashAdRequest;

import java.util.ArrayList;

public class SplashAdLoader extends ADSplashLoader {


    private HXSplashAd splashAd;

    @Override
    public void adapterBiddingCentResult(int winnerPrice, ArrayList<Integer> lossList) {
        if (splashAd == null) {
            return;
        }
        // Example: winnerPrice 99 takes notifyBiddingResult; 80 takes notifyBiddingPrice with the
        // loss list. Skipped before load and after release.
        if (winnerPrice == 99) {
            BiddingHelper.notifyBiddingResult(splashAd, lossList);
        } else {
            BiddingHelper.notifyBiddingPrice(splashAd, winnerPrice, lossList);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData adExtraData) {
        boolean isMute = adExtraData != null && adExtraData.isMute();
        // Sizes default to 0 and mute to false when extra data is null; the sizes go to the SDK in
        // pixels.
        int width = 0, height = 0;
        if (adExtraData != null) {
            width = adExtraData.getAdWidth();
            height = adExtraData.getAdHeight();
        }
        HXSplashAdRequest adRequest = ((HXSplashAdRequest.Builder) ((HXSplashAdRequest.Builder) new HXSplashAdRequest.Builder()
                .setSlotId(posId))
                .setWidthInPx(width)
                .setHeightInPx(height)
                .setMute(isMute))
                .build();
        splashAd = new HXSplashAd(context, adRequest, new SplashLoadListener2(this));
        // Attached before loadAd, so interaction callbacks have a listener once the ad is shown.
        splashAd.setInteractionListener(new SplashInteractionListener2(this));
        splashAd.loadAd();
    }

    @Override
    public void adapterRelease() {
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public void adapterShow(ViewGroup container) {
        // A null container or a missing ad is ignored without a failure report.
        if (splashAd != null && container != null) {
            splashAd.showAd(container);
        }
    }

    @Override
    public boolean hasExpired() {
        // Expired when absent or when the SDK no longer reports it ready.
        return splashAd == null || !splashAd.isReady();
    }

}
