/*
 * Loads Noah feed ads in two forms, self-rendered native and template, both through
 * NativeAd.getAd. Each form uses a different listener bound to this loader. The two result lists,
 * nativeInfos and expressInfos, are written through the static setters. adapterRelease releases
 * each adapter in them, clears the lists and clears the fields.
 */
package cn.zalretro.adsuyi.adapter.noah;

import app.ad.noah.adapter.NoahNativeExpressAdapter;
import app.ad.noah.adapter.NoahNativeAdapter;
import ad.noah.bridge.NativeExpressAdListener2;
import ad.noah.bridge.NativeAdListener;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;

import com.elravo.api.NativeAd;

import java.util.List;

/**
 * describe: Noah 信息流广告加载器（原生 or 模板）
 */
public class NativeAdLoader extends ADNativeLoader {

    public List<NoahNativeExpressAdapter> expressInfos;

    public List<NoahNativeAdapter> nativeInfos;

    /**
     * The setters take raw lists. Callers must pass NoahNativeAdapter elements here, and
     * NoahNativeExpressAdapter elements to setExpressInfos, because adapterRelease iterates the
     * lists as those types.
     */
    public static List setNativeInfos(NativeAdLoader loader, List nativeInfos) {
        loader.nativeInfos = nativeInfos;
        return nativeInfos;
    }

    public static List getNativeInfos(NativeAdLoader loader) {
        return loader.nativeInfos;
    }

    public static List setExpressInfos(NativeAdLoader loader, List expressInfos) {
        loader.expressInfos = expressInfos;
        return expressInfos;
    }

    public static List getExpressInfos(NativeAdLoader loader) {
        return loader.expressInfos;
    }

    @Override
    public void adapterLoadNativeAd(Context context, String adapterPlacementID, ADExtraData adExtraData) {
        NativeAd.getAd(context, adapterPlacementID, new NativeAdListener(this));
    }

    @Override
    public void adapterLoadExpressAd(Context context, String appKey, ADExtraData adExtraData) {
        NativeAd.getAd(context, appKey, new NativeExpressAdListener2(this));
    }

    @Override
    public void adapterRelease() {
        // An empty list is skipped and left in its field rather than cleared to null. Null entries
        // are skipped inside the loop.
        if (nativeInfos != null && !nativeInfos.isEmpty()) {
            for (NoahNativeAdapter nativeInfo : nativeInfos) {
                if (nativeInfo != null) {
                    nativeInfo.release();
                }
            }
            nativeInfos.clear();
            nativeInfos = null;
        }

        if (expressInfos != null && !expressInfos.isEmpty()) {
            for (NoahNativeExpressAdapter expressInfo : expressInfos) {
                if (expressInfo != null) {
                    expressInfo.release();
                }
            }
            expressInfos.clear();
            expressInfos = null;
        }
    }

}
