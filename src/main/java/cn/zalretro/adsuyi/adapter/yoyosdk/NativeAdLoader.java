/*
 * Requests YoMoreAd feed ads: express requests go through loadFeedAd with FeedLoadAdapter, and
 * native requests go through loadFeedNativeAd with NativeLoadAdapter. Both requests carry the
 * position id and the requested size. The expressAds and nativeAds lists are not filled in this
 * class. Pause, resume and release reach every element of whichever lists are set.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.yoyosdk.info.FeedExpressAdapter;
import cn.zalretro.adsuyi.adapter.yoyosdk.info.NativeInfoAdapter;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.YoMoreAd;

import java.util.List;

public class NativeAdLoader extends ADNativeLoader {
    List<FeedExpressAdapter> expressAds;
    List<NativeInfoAdapter> nativeAds;


    @Override
    public void adapterLoadExpressAd(Context context, String adapterPosId, ADExtraData extraData) {

        AdParams params = AdParams.newBuilder()
                .setAdId(adapterPosId)
                .setAcceptedWidth(extraData.getAdWidth())
                .setAcceptedHeight(extraData.getAdHeight())
                .build();

        YoMoreAd.loadFeedAd(context,params,new FeedLoadAdapter(this));

    }

    @Override
    public void adapterLoadNativeAd(Context context, String adapterPosId, ADExtraData extraData) {
        AdParams params = AdParams.newBuilder()
                .setAdId(adapterPosId)
                .setAcceptedWidth(extraData.getAdWidth())
                .setAcceptedHeight(extraData.getAdHeight())
                .build();

        YoMoreAd.loadFeedNativeAd(context,params,new NativeLoadAdapter(this));
    }

    @Override
    public void adapterRelease() {
        // Both lists are handed over whichever request type was used, so ads from either path are
        // released.
        ADSuyiAdUtil.releaseList(expressAds);
        ADSuyiAdUtil.releaseList(nativeAds);
    }

    @Override
    public void onPaused() {
        // The base class handling runs first, and then each ad in both lists is paused in order.
        super.onPaused();
        // Each list is checked for null on its own, because only one request type may have run.
        // For example, after only an express load nativeAds can still be null.
        if (expressAds != null) {
            for (int i = 0; i < expressAds.size(); i++) {
                expressAds.get(i).pauseAd();
            }
        }
        if (nativeAds != null) {
            for (int i = 0; i < nativeAds.size(); i++) {
                nativeAds.get(i).pauseAd();
            }
        }
    }

    @Override
    public void onResumed() {
        // Mirrors onPaused: the base class runs first, and then every ad in both lists is resumed.
        super.onResumed();
        if (expressAds != null) {
            for (int i = 0; i < expressAds.size(); i++) {
                expressAds.get(i).resumeAd();
            }
        }
        if (nativeAds != null) {
            for (int i = 0; i < nativeAds.size(); i++) {
                nativeAds.get(i).resumeAd();
            }
        }
    }
}
