/*
 * Receives Meishu banner load results and passes them to BannerAdLoader. On success it stores the
 * ad and reports it, with a parsed price when possible, and when enabled hands the slot info to
 * material reporting and to a debug dump. On failure it forwards the SDK error, or code -1 with a
 * fallback message.
 */
package cn.zalretro.adsuyi.adapter.msad;

import cn.zalretro.adsuyi.adapter.msad.helper.AdSlotReflector;
import cn.zalretro.adsuyi.adapter.msad.helper.MaterialDebugDumper;

import com.meishu.sdk.core.ad.banner.BannerAdLoadListener;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.utils.AdError;

import java.util.Map;

class BannerLoadListener2 implements BannerAdLoadListener {

    final BannerAdLoader loader;

    BannerLoadListener2(BannerAdLoader loader){
        this.loader = loader;
    }

    @Override
    public void onLoadSuccess(IBannerAd bannerAd) {
        // The ad is stored before callSuccess so that hasExpired, show and bidding already see it
        // when success is reported.
        loader.bannerAd = bannerAd;
        try {
            // The eCPM string is parsed as an integer: "350" gives callSuccess(350), while null
            // data or a value like "3.5" throws and falls back to callSuccess() with no price.
            loader.callSuccess(Integer.parseInt(bannerAd.getData().getEcpm()));
        }catch (Exception ignore){
            loader.callSuccess();
        }
        // 上报物料信息
        boolean r = loader.isRM();
        boolean d = MaterialDebugDumper.isEnabled();
        // Slot info is read once and shared by both outputs, and only when at least one of them is
        // on.
        if (r || d) {
            Map<String, Object> info = AdSlotReflector.getBannerSlotInfo(loader.bannerAd);
            if (r) loader.rM(info);
            if (d) MaterialDebugDumper.dumpMaterial("msad", "banner", info);
        }
    }

    @Override
    public void onLoadFail(AdError adError) {
        // A null error still fails the load, using code -1.
        if(adError != null){
            loader.callFailed(adError.getCode(), adError.getMessage());
        }else{
            loader.callFailed(-1, "无广告填充");
        }
    }

    @Override
    public void onAdFail(IBannerAd iBannerAd, AdError adError, int i) {
        if(adError != null){
            loader.callFailed(adError.getCode(), adError.getMessage());
        }else{
            loader.callFailed(-1, "无广告填充");
        }

    }

    @Override
    public void onRenderSuccess(IBannerAd iBannerAd) {

    }
}
