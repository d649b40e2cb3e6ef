/*
 * Receives the SDK's feed load result, wraps each returned ad as an MsNativeInfo with its parsed
 * eCPM, and hands the list to NativeAdLoader through callSuccess; load failures go to callFailed.
 * When isRM() or the debug dumper is on, it also gathers one slot-info map per ad, which goes to
 * rML and to the dumper only after success has been delivered.
 */
package cn.zalretro.adsuyi.adapter.msad;

import cn.zalretro.adsuyi.adapter.msad.bean.MsNativeInfo;
import cn.zalretro.adsuyi.adapter.msad.helper.AdSlotReflector;
import cn.zalretro.adsuyi.adapter.msad.helper.MaterialDebugDumper;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoadListener;
import com.meishu.sdk.core.utils.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NativeAdLoadListener implements RecyclerAdLoadListener {

    final NativeAdLoader adLoader;

    NativeAdLoadListener(NativeAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onLoadedSuccess(List<RecyclerAdData> adList) {
        // The list is replaced on every success, so a null or empty result still delivers a fresh
        // empty list rather than a stale one.
        adLoader.expressAdList = new ArrayList<>();

        // 物料上报 / DEBUG dump 统一采集
        final boolean enableReport = adLoader.isRM();
        final boolean enableDump = MaterialDebugDumper.isEnabled();
        // Null when neither consumer is on, which skips all slot reflection; otherwise it holds
        // one map per ad, in the same order as the wrapped infos.
        List<Map<String, Object>> materialInfoList = (enableReport || enableDump) ? new ArrayList<>() : null;
        if (adList != null && adList.size() > 0) {
            for (int i = 0; i < adList.size(); i++) {
                MsNativeInfo nativeInfo = new MsNativeInfo(adList.get(i));
                try {
                    // A missing or non-numeric eCPM throws here and is swallowed, leaving the
                    // info's default eCPM.
                    nativeInfo.setEcpm(Integer.parseInt(adList.get(i).getData().getEcpm()));
                } catch (Exception exception) {
                }
                adLoader.expressAdList.add(nativeInfo);
                if (materialInfoList != null) {
                    Map<String, Object> slotInfo = AdSlotReflector.getRecyclerWrappedSlotInfo(adList.get(i));
                    materialInfoList.add(slotInfo);
                }
            }
        }
        adLoader.callSuccess(adLoader.expressAdList);

        if (enableReport && materialInfoList != null && !materialInfoList.isEmpty()) {
            adLoader.rML(materialInfoList);
        }
        if (enableDump) {
            MaterialDebugDumper.dumpMaterialList("msad", "native", materialInfoList);
        }
    }

    @Override
    public void onLoadFail(AdError adError) {
        if (adError != null) {
            adLoader.callFailed(adError.getCode(), adError.getMessage());
        } else {
            adLoader.callFailed(-1, "无广告填充");
        }
    }

}
