/*
 * Turns a Meishu recycler load result into MsNativeExpressInfo items for NativeAdLoader and
 * reports them with callSuccess. When material reporting or the debug dump is on, it also collects
 * one slot-info map per ad for them. Failures forward the SDK code and message, or -1 with a
 * fallback message when the error is null.
 */
package cn.zalretro.adsuyi.adapter.msad;

import cn.zalretro.adsuyi.adapter.msad.bean.MsNativeExpressInfo;
import cn.zalretro.adsuyi.adapter.msad.helper.AdSlotReflector;
import cn.zalretro.adsuyi.adapter.msad.helper.MaterialDebugDumper;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoadListener;
import com.meishu.sdk.core.utils.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NativeLoadListener2 implements RecyclerAdLoadListener {

    final NativeAdLoader loader;

    NativeLoadListener2(NativeAdLoader loader){
        this.loader = loader;
    }
    @Override
    public void onLoadFail(AdError adError) {
        if(adError != null){
            loader.callFailed(adError.getCode(), adError.getMessage());
        }else{
            loader.callFailed(-1, "无广告填充");
        }
    }

    @Override
    public void onLoadedSuccess(List<RecyclerAdData> list) {
        // A fresh list is created on every success, so items from an earlier load are not mixed
        // in.
        loader.adList = new ArrayList<>();
        boolean r = loader.isRM();
        boolean d = MaterialDebugDumper.isEnabled();
        // allInfo is non-null exactly when reporting or dumping is on, so the dump call at the end
        // never receives null.
        List<Map<String, Object>> allInfo = (r || d) ? new ArrayList<>() : null;
        if(list != null && list.size() > 0){
            for(int i=0;i<list.size();i++){
                MsNativeExpressInfo msNativeExpressInfo = new MsNativeExpressInfo(list.get(i));
                try {
                    // A price that fails to parse as an integer leaves the item without an eCPM,
                    // but the item is still added.
                    msNativeExpressInfo.setEcpm(Integer.parseInt(list.get(i).getData().getEcpm()));
                }catch (Exception ignore){}
                loader.adList.add(msNativeExpressInfo);
                if (allInfo != null) {
                    allInfo.add(AdSlotReflector.getRecyclerSlotInfo(list.get(i)));
                }
            }
        }

        // Success is reported even for a null or empty result, in which case an empty list is
        // passed.
        loader.callSuccess(loader.adList);

        // 上报物料信息
        if (r && allInfo != null && !allInfo.isEmpty()) {
            loader.rML(allInfo);
        }
        if (d) MaterialDebugDumper.dumpMaterialList("msad", "native_express", allInfo);
    }
}
