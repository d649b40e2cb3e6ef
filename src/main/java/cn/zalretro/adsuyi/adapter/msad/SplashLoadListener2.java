/*
 * Handles the splash load result: on success it stores the splash ad on SplashAdLoader and reports
 * success with the eCPM parsed from its string value, falling back to a success without a price
 * when parsing fails. If isRM() or the debug dumper is on, one slot-info map is reflected from the
 * ad and sent to rM, dumped, or both. Load and ad failures both reach callFailed, using -1 and the
 * no-fill message for a null error.
 */
package cn.zalretro.adsuyi.adapter.msad;

import cn.zalretro.adsuyi.adapter.msad.helper.AdSlotReflector;
import cn.zalretro.adsuyi.adapter.msad.helper.MaterialDebugDumper;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdLoadListener;
import com.meishu.sdk.core.utils.AdError;

import java.util.Map;

/**
 *   开屏广告加载事件 2
 */
class SplashLoadListener2 implements SplashAdLoadListener {

    final SplashAdLoader adLoader;

    SplashLoadListener2(SplashAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onLoadSuccess(ISplashAd splashAd) {
        adLoader.splashAd = splashAd;
        try {
            adLoader.callSuccess(Integer.parseInt(adLoader.splashAd.getData().getEcpm())); // ecpm返回为String类型
        } catch (Exception e) {
            // Covers missing data or an eCPM such as "3.5" that Integer.parseInt rejects.
            adLoader.callSuccess();
        }
        final boolean enableReport = adLoader.isRM();
        final boolean enableDump = MaterialDebugDumper.isEnabled();

        if (enableReport || enableDump) {
            Map<String, Object> slotInfo = AdSlotReflector.getSplashSlotInfo(adLoader.splashAd);
            if (enableReport) {
                adLoader.rM(slotInfo);
            }
            if (enableDump) {
                MaterialDebugDumper.dumpMaterial("msad", "splash", slotInfo);
            }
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


    @Override
    public void onAdFail(ISplashAd splashAd, AdError adError, int i) {
        if (adError != null) {
            adLoader.callFailed(adError.getCode(), adError.getMessage());
        } else {
            adLoader.callFailed(-1, "无广告填充");
        }
    }

    @Override
    public void onRenderSuccess(ISplashAd splashAd) {

    }

}
