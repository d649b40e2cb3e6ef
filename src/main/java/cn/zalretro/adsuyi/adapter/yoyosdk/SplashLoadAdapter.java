/*
 * Keeps the first splash ad from a load result in SplashAdLoader and reports success with its
 * price as ecpm. It reports failure when no ad is stored or loading fails.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import com.quaralix.sdk.core.scene.SplashAd;
import com.quaralix.sdk.core.scene.SplashLoadListener;

import java.util.List;

/**
 * 开屏加载的监听封装
 */
class SplashLoadAdapter extends SplashLoadListener {

    final SplashAdLoader loader;

    SplashLoadAdapter(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoaded(List<SplashAd> list) {
        if (list != null && list.size() > 0) {
            loader.splashAd = list.get(0);
        }
        // The field is checked rather than the list, so an empty list still succeeds if a splash
        // ad was stored earlier. Otherwise it fails with code -1.
        if (loader.splashAd == null) {
            loader.callFailed(-1, "mSplashAd is null");
            return;
        }
        int ecpm = loader.splashAd.getPrice();
        loader.callSuccess(ecpm);
    }

    @Override
    public void onFail(int i, String s) {
        loader.callFailed(i, s);
    }

    @Override
    public void onAdReady(SplashAd ad) {
    }

    @Override
    public void onAdPrepareFail(SplashAd ad, int i, String s) {
    }

}
