/*
 * Loads HX native ads for the ADSuyi native slot through a shared request builder.
 * adapterLoadNativeAd and adapterLoadExpressAd differ only in the listener they pass to
 * HXNativeAd: NativeInfoLoadListener or NativeAdLoadListener. The package-visible lists
 * nativeAdInfos and nativeExpressAdInfos are not assigned in this class. adapterRelease destroys
 * the native ad, releases each non-null entry in both lists and clears them.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.welbetia.bean.NativeAd2;
import cn.zalretro.adsuyi.adapter.welbetia.bean.NativeExpressAd2;

import com.welbetia.sdk.api.natives.HXNativeAd;
import com.welbetia.sdk.api.natives.HXNativeAdRequest;

import java.util.List;

public class NativeAdLoader extends ADNativeLoader {
    private HXNativeAd nativeAd;

    List<NativeAd2> nativeAdInfos;
    List<NativeExpressAd2> nativeExpressAdInfos;

    @Override
    public void adapterLoadNativeAd(Context context, String posId, ADExtraData extraData) {
        // A fresh request is built on each load from the same slot id and extra data.
        nativeAd = new HXNativeAd(context, buildAdRequest(posId, extraData), new NativeInfoLoadListener(this));
        nativeAd.loadAd();
    }

    @Override
    public void adapterLoadExpressAd(Context context, String posId, ADExtraData extraData) {
        nativeAd = new HXNativeAd(context, buildAdRequest(posId, extraData), new NativeAdLoadListener(this));
        nativeAd.loadAd();
    }

    @Override
    public void adapterRelease() {
        // Destroyed and then nulled, so a second release call skips it.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        if (nativeExpressAdInfos != null) {
            // Null entries are skipped; the list is cleared but kept, so it stays non-null for any
            // later use.
            for (ADNativeExpressInfo info : nativeExpressAdInfos) {
                if (info != null) {
                    info.release();
                }
            }
            // Cleared after the loop so released wrappers are not released again on a later call.
            nativeExpressAdInfos.clear();
        }

        if (nativeAdInfos != null) {
            for (ADNativeInfo info : nativeAdInfos) {
                if (info != null) {
                    info.release();
                }
            }
            nativeAdInfos.clear();
        }
    }

    private HXNativeAdRequest buildAdRequest(String posId, ADExtraData adExtraData) {
        int width = 0;
        if (adExtraData != null) {
            width = adExtraData.getAdWidth();
        }

        int height = 0;
        if (adExtraData != null) {
            height = adExtraData.getAdHeight();
        }

        boolean isMute = adExtraData != null && adExtraData.isMute();
        // The shake panel is on unless extra data explicitly disables it. With null extra data it
        // is on, muting is off and both sizes are 0.
        boolean enableMagicPanel = adExtraData == null || !adExtraData.isAdShakeDisable();

        // Width and height go to the SDK in pixels, unconverted.
        return ((HXNativeAdRequest.Builder) ((HXNativeAdRequest.Builder) new HXNativeAdRequest.Builder()
                .setSlotId(posId))
                .setMute(isMute))
                .setWidthInPx(width)
                .setHeightInPx(height)
                .setMagicPanelEnabled(enableMagicPanel)
                .build();
    }

}
