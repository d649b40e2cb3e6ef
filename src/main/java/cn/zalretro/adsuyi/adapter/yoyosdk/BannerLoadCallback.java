/*
 * Handles the banner load result: keeps the first returned ad on the loader and passes its price
 * to callSuccess as the eCPM, or forwards the failure to callFailed.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import com.quaralix.sdk.core.scene.BannerAd;
import com.quaralix.sdk.core.scene.BannerLoadListener;

import java.util.List;

class BannerLoadCallback extends BannerLoadListener {
    final BannerAdLoader loader;

    BannerLoadCallback(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoaded(List<BannerAd> adList) {
        // Only the first ad is kept; with a null or empty list the field keeps whatever it already
        // held, and only if that is null does the load fail with code -1.
        if (adList != null && adList.size() > 0) {
            loader.bannerAd = adList.get(0);
        }
        if (loader.bannerAd == null) {
            loader.callFailed(-1, "mBannerAd is null");
            return;
        }
        int ecpm = loader.bannerAd.getPrice();
        loader.callSuccess(ecpm);
    }

    @Override
    public void onFail(int code, String message) {
        loader.callFailed(code, message);
    }

    @Override
    public void onAdReady(BannerAd ad) {

    }

    @Override
    public void onAdPrepareFail(BannerAd ad, int i, String s) {

    }
}
