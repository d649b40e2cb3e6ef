/*
 * Wraps each non-null native ad from a load result in a NativeInfoAdapter carrying its price as
 * ecpm. The wrappers are kept in the loader's nativeAds list, and that list is reported as a
 * success. Empty results and load errors become failures.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import cn.zalretro.adsuyi.adapter.yoyosdk.info.NativeInfoAdapter;

import com.quaralix.sdk.core.scene.NativeAd;
import com.quaralix.sdk.core.scene.NativeLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流加载监听封装
 */
class NativeLoadAdapter extends NativeLoadListener {

    final NativeAdLoader loader;

    NativeLoadAdapter(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoaded(List<NativeAd> list) {
        if (list == null || list.size() == 0) {
            loader.callFailed(-1, "adList is null");
            return;
        }
        // Each load replaces any earlier nativeAds with a fresh list. FeedLoadAdapter fills
        // expressAds on the same loader type instead.
        loader.nativeAds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            NativeAd ad = list.get(i);
            if (ad != null) {
                NativeInfoAdapter info = new NativeInfoAdapter(ad);
                info.setEcpm(ad.getPrice());
                loader.nativeAds.add(info);
            }
        }
        loader.callSuccess(loader.nativeAds);
    }

    @Override
    public void onFail(int i, String s) {
        loader.callFailed(i, s);
    }

    @Override
    public void onAdReady(NativeAd ad) {
    }

    @Override
    public void onAdPrepareFail(NativeAd ad, int i, String s) {
    }

}
