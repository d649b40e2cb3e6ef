/*
 * Relays Noah interstitial callbacks to an InterstitialAdLoader. On load, the ad is stored on the
 * loader, this listener is re-attached to it so later show, click and close events arrive here,
 * and success is reported with the rounded price. Errors fall back to code -1 and a fixed message
 * when the SDK gives no AdError.
 */
package ad.noah.bridge;

import app.ad.noah.bidding.BiddingNotifier;

import cn.zalretro.adsuyi.adapter.noah.InterstitialAdLoader;

import com.elravo.api.AdError;
import com.elravo.api.InterstitialAd;

public class InterstitialAdListener implements InterstitialAd.AdListener {

    public final InterstitialAdLoader loader;

    public InterstitialAdListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        InterstitialAdLoader.setInterstitialAd(loader, interstitialAd);
        if (InterstitialAdLoader.getInterstitialAd(loader) == null) {
            loader.callFailed(-1, "mInterstitialAd is null");
            return;
        }
        // Registering on the loaded ad itself is what routes its later lifecycle callbacks back to
        // the loader.
        InterstitialAdLoader.getInterstitialAd(loader).setAdListener(this);
        loader.callSuccess(BiddingNotifier.roundPrice(InterstitialAdLoader.getInterstitialAd(loader).getPrice()));
    }

    @Override
    public void onAdShown(InterstitialAd interstitialAd) {
        loader.callExpose();
    }

    @Override
    public void onAdClicked(InterstitialAd interstitialAd) {
        loader.callClick();
    }

    @Override
    public void onAdClosed(InterstitialAd interstitialAd) {
        loader.callClose();
    }

    @Override
    public void onAdError(AdError adError) {
        loader.callFailed(adError != null ? adError.getErrorCode() : -1, adError != null ? adError.getErrorMessage() : "interstitial load error");
    }

    /**
     * Video start and end have no mapping for interstitials.
     */
    @Override
    public void onVideoStart(InterstitialAd interstitialAd) {
    }

    @Override
    public void onVideoEnd(InterstitialAd interstitialAd) {
    }

}
