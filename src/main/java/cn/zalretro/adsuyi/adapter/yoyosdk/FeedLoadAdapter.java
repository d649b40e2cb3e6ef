/*
 * Wraps feed load results as express ads on the shared NativeAdLoader, using each ad's price as
 * its ecpm. The wrapped list goes into the loader's expressAds and is reported as a success. Empty
 * results and load errors are reported as failures.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import cn.zalretro.adsuyi.adapter.yoyosdk.info.FeedExpressAdapter;

import com.quaralix.sdk.core.scene.FeedAd;
import com.quaralix.sdk.core.scene.FeedLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed 加载监听封装
 */
class FeedLoadAdapter extends FeedLoadListener {

    final NativeAdLoader loader;

    FeedLoadAdapter(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoaded(List<FeedAd> list) {
        // A null or empty list fails with code -1 before any list is built.
        if (list == null || list.size() == 0) {
            loader.callFailed(-1, "adList is null");
            return;
        }
        loader.expressAds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FeedAd ad = list.get(i);
            // Null entries are skipped, so three entries with one null yield two wrappers. If
            // every entry is null, success still carries an empty list.
            if (ad != null) {
                FeedExpressAdapter express = new FeedExpressAdapter(ad);
                express.setEcpm(ad.getPrice());
                loader.expressAds.add(express);
            }
        }
        loader.callSuccess(loader.expressAds);
    }

    @Override
    public void onFail(int i, String s) {
        loader.callFailed(i, s);
    }

    @Override
    public void onAdReady(FeedAd ad) {
    }

    @Override
    public void onAdPrepareFail(FeedAd ad, int i, String s) {
    }

}
