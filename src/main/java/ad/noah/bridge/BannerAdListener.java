/*
 * Receives the Noah SDK's banner callbacks and forwards them to a BannerAdLoader. A load stores
 * the first returned NativeAd on the loader through its static setter and reports success with its
 * rounded price. Show, click and close events map one to one onto the loader's expose, click and
 * close calls. Load errors and empty results go to callFailed, with -1 when no SDK code exists.
 */
package ad.noah.bridge;

import app.ad.noah.bidding.BiddingNotifier;

import cn.zalretro.adsuyi.adapter.noah.BannerAdLoader;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.elravo.api.AdError;
import com.elravo.api.NativeAd;

import java.util.List;

public class BannerAdListener implements NativeAd.AdListener {

    public final BannerAdLoader loader;

    public BannerAdListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(List<NativeAd> list) {
        // Only the first ad of the list is used, and the rest are dropped.
        if (list == null || list.isEmpty()) {
            loader.callFailed(-1, "banner adList is null");
            return;
        }
        BannerAdLoader.setAd(loader, list.get(0));
        // The stored ad is read back through the getter because the list's first element may
        // itself be null.
        if (BannerAdLoader.getAd(loader) == null) {
            loader.callFailed(-1, "mBannerAd is null");
            return;
        }
        NativeAd.NativeAssets assets = BannerAdLoader.getAd(loader).getAdAssets();
        ADSuyiLogUtil.d("Noah banner loaded, renderBySdk=" + (assets != null && assets.isRenderBySdk())
                + ", title=" + (assets != null ? assets.getTitle() : ""));
        // BiddingNotifier rounds the price before it reaches the loader as the bid value.
        loader.callSuccess(BiddingNotifier.roundPrice(BannerAdLoader.getAd(loader).getPrice()));
    }

    @Override
    public void onAdShown(NativeAd nativeAd) {
        loader.callExpose();
    }

    @Override
    public void onAdClicked(NativeAd nativeAd) {
        loader.callClick();
    }

    @Override
    public void onAdClosed(NativeAd nativeAd) {
        loader.callClose();
    }

    @Override
    public void onAdError(AdError adError) {
        loader.callFailed(adError != null ? adError.getErrorCode() : -1, adError != null ? adError.getErrorMessage() : "banner load error");
    }

    /**
     * Ad events and download status changes are ignored for banners.
     */
    @Override
    public void onAdEvent(NativeAd nativeAd, int i, Object o) {
    }

    @Override
    public void onDownloadStatusChanged(NativeAd nativeAd, int i) {
    }

}
