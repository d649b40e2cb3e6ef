/*
 * Requests Meishu feed ads in two modes through a RecyclerMixAdEventLoader. Express mode results
 * are wrapped by NativeLoadListener2 as MsNativeExpressInfo into adList, and native mode is
 * handled by NativeAdLoadListener. Both modes share one eventLoader field, so a new load replaces
 * the reference to the previous one. adapterRelease releases both result lists.
 */
package cn.zalretro.adsuyi.adapter.msad;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.msad.bean.MsNativeExpressInfo;
import cn.zalretro.adsuyi.adapter.msad.bean.MsNativeInfo;
import cn.zalretro.adsuyi.adapter.msad.helper.DeviceCompat;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdEventLoader;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader extends ADNativeLoader {

    /**
     * Filled by NativeLoadListener2, which replaces the list on every successful express load.
     */
    List<MsNativeExpressInfo> adList = new ArrayList<>();
    List<MsNativeInfo> expressAdList = new ArrayList<>();
    private RecyclerMixAdEventLoader eventLoader;

    @Override
    public void adapterLoadExpressAd(Context context, String mediationId, ADExtraData extraData) {
        if(DeviceCompat.isLowAndroidVersion()){
            callFailed(DeviceCompat.initCode, DeviceCompat.initSkipMessage);
            return;
        }
        // The express slot turns auto-render off and takes only the width from extraData; height
        // is given as 0 and the pre-render paddings as zero on all four sides.
        MsAdSlot slot = new MsAdSlot.Builder()
                .setPid(mediationId)
                .setFetchCount(1)
                // 是否自动渲染
                .setAutoRender(false)
                .setWidth(extraData.getAdWidth())
                .setHeight(0)
                .setIsHideSkipBtn(false)
                .userPreRenderPaddings(0,0,0,0)
                .build();
        eventLoader = new RecyclerMixAdEventLoader(context, slot, new NativeLoadListener2(this));
        eventLoader.loadAd();
    }

    @Override
    public void adapterLoadNativeAd(Context context, String mediationId, ADExtraData extraData) {
        if(DeviceCompat.isLowAndroidVersion()){
            callFailed(DeviceCompat.initCode, DeviceCompat.initSkipMessage);
            return;
        }

        // The native slot takes both width and height from extraData and leaves auto-render at the
        // builder's default.
        MsAdSlot slot = new MsAdSlot.Builder()
                .setPid(mediationId)
                .setFetchCount(1)
                .setWidth(extraData.getAdWidth())
                .setHeight(extraData.getAdHeight())
                .setIsHideSkipBtn(false)

                .build();
        eventLoader = new RecyclerMixAdEventLoader(context, slot, new NativeAdLoadListener(this));
        eventLoader.loadAd();
    }

    @Override
    public void adapterRelease() {
        // Both lists are released together, whichever load mode filled them.
        ADSuyiAdUtil.releaseList(adList);
        ADSuyiAdUtil.releaseList(expressAdList);
    }
}
