/*
 * Receives Meishu interstitial load results for InterstitialAdLoader. On success it stores the ad,
 * reports it with an integer eCPM when one parses, and when enabled feeds its slot info to
 * material reporting and a debug dump. Both load failures and later ad failures forward the SDK
 * error, or code -1 when the error is null.
 */
package cn.zalretro.adsuyi.adapter.msad;

import cn.zalretro.adsuyi.adapter.msad.helper.AdSlotReflector;
import cn.zalretro.adsuyi.adapter.msad.helper.MaterialDebugDumper;

import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoadListener;
import com.meishu.sdk.core.utils.AdError;

import java.util.Map;

class InterstitialLoadListener2 implements InterstitialAdLoadListener {

    final InterstitialAdLoader loader;

    InterstitialLoadListener2(InterstitialAdLoader loader){
        this.loader = loader;
    }

    @Override
    public void onLoadSuccess(InterstitialAd interstitialAd) {
        // Stored first, because the price parse and the slot info read below both go through
        // loader.interstitialAd.
        this.loader.interstitialAd = interstitialAd;
        try {
            // The eCPM string is parsed as an integer: "120" reports 120, while null data or a
            // non-integer such as "1.2" throws and success is reported without a price.
            loader.callSuccess(Integer.parseInt(loader.interstitialAd.getData().getEcpm()));
        }catch (Exception e){
            loader.callSuccess();
        }
        // 上报物料信息
        boolean r = loader.isRM();
        boolean d = MaterialDebugDumper.isEnabled();
        // Slot info is collected only when material reporting or the debug dump is active, and the
        // same map feeds both.
        if (r || d) {
            Map<String, Object> info = AdSlotReflector.getInterstitialSlotInfo(loader.interstitialAd);
            if (r) loader.rM(info);
            if (d) MaterialDebugDumper.dumpMaterial("msad", "interstitial", info);
        }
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
    public void onAdFail(InterstitialAd interactionAd, AdError adError, int i) {
        // Failures after loading are reported the same way as load failures, using -1 as the code
        // when no error object is given.
        if(adError != null){
            loader.callFailed(adError.getCode(), adError.getMessage());
        }else{
            loader.callFailed(-1, "无广告填充");
        }
    }

    @Override
    public void onRenderSuccess(InterstitialAd interactionAd) {

    }
}
