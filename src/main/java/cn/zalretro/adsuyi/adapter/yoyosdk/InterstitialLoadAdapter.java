/*
 * Stores the first interstitial from a load result on InterstitialAdLoader and reports success
 * with that ad's price as the ecpm. It reports failure when no ad is available or loading fails.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import com.quaralix.sdk.core.scene.InterstitialAd;
import com.quaralix.sdk.core.scene.InterstitialLoadListener;

import java.util.List;

/**
 * 插屏加载监听封装
 */
class InterstitialLoadAdapter extends InterstitialLoadListener {

    final InterstitialAdLoader loader;

    InterstitialLoadAdapter(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoaded(List<InterstitialAd> list) {
        if (list != null && list.size() > 0) {
            loader.interstitialAd = list.get(0);
        }
        // The check reads the loader field, not the list, so an empty list fails with code -1 only
        // if no ad was stored before.
        if (loader.interstitialAd == null) {
            loader.callFailed(-1, "mInterstitialAd is null");
            return;
        }
        int ecpm = loader.interstitialAd.getPrice();
        loader.callSuccess(ecpm);
    }

    @Override
    public void onFail(int i, String s) {
        loader.callFailed(i, s);
    }

    @Override
    public void onAdReady(InterstitialAd ad) {
    }

    @Override
    public void onAdPrepareFail(InterstitialAd ad, int i, String s) {
    }

}
