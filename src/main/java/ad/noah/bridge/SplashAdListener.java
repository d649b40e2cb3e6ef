/*
 * Relays Noah splash callbacks to a SplashAdLoader by storing the loaded ad, registering this
 * listener on it and reporting success with the rounded price. Shown and clicked map to expose and
 * click.
 */
package ad.noah.bridge;

import app.ad.noah.bidding.BiddingNotifier;

import cn.zalretro.adsuyi.adapter.noah.SplashAdLoader;

import com.elravo.api.AdError;
import com.elravo.api.SplashAd;

public class SplashAdListener implements SplashAd.AdListener {

    public final SplashAdLoader loader;

    public SplashAdListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(SplashAd splashAd) {
        SplashAdLoader.setSplashAd(loader, splashAd);
        if (SplashAdLoader.getSplashAd(loader) == null) {
            loader.callFailed(-1, "mSplashAd is null");
            return;
        }
        SplashAdLoader.getSplashAd(loader).setAdListener(this);
        loader.callSuccess(BiddingNotifier.roundPrice(SplashAdLoader.getSplashAd(loader).getPrice()));
    }

    @Override
    public void onAdShown(SplashAd splashAd) {
        loader.callExpose();
    }

    @Override
    public void onAdClicked(SplashAd splashAd) {
        loader.callClick();
    }

    /**
     * Both a skip and the countdown running out end the splash, so both report a close, and the
     * loader cannot tell them apart.
     */
    @Override
    public void onAdSkip(SplashAd splashAd) {
        loader.callClose();
    }

    @Override
    public void onAdTimeOver(SplashAd splashAd) {
        loader.callClose();
    }

    @Override
    public void onAdError(AdError adError) {
        // Without an AdError, the failure is reported as -1 with a fixed message.
        loader.callFailed(adError != null ? adError.getErrorCode() : -1, adError != null ? adError.getErrorMessage() : "splash load error");
    }

}
