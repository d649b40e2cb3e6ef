/*
 * Handles the reward video load result: on success it stores the ad on RewardVodAdLoader and
 * reports success with the parsed eCPM when possible. Then, if isRM() or the debug dumper is on,
 * it reflects one slot-info map and sends it to rM, to the dumper, or to both. Load failure and ad
 * failure both map to callFailed, with -1 and the no-fill message when the error is null.
 */
package cn.zalretro.adsuyi.adapter.msad;

import cn.zalretro.adsuyi.adapter.msad.helper.AdSlotReflector;
import cn.zalretro.adsuyi.adapter.msad.helper.MaterialDebugDumper;

import com.meishu.sdk.core.ad.reward.RewardAdLoadListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.utils.AdError;

import java.util.Map;

class RewardVodLoadListener implements RewardAdLoadListener {

    final RewardVodAdLoader adLoader;

    RewardVodLoadListener(RewardVodAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onLoadSuccess(RewardVideoAd rewardVideoAd) {
        // Stored first, because the eCPM parse and slot reflection below read the ad back from the
        // loader.
        adLoader.rewardVideoAd = rewardVideoAd;
        try {
            adLoader.callSuccess(Integer.parseInt(adLoader.rewardVideoAd.getData().getEcpm()));
        } catch (Exception exception) {
            // Reached when the eCPM is missing or not an integer, e.g. "12.5"; success is then
            // reported without a price.
            adLoader.callSuccess();
        }

        final boolean enableReport = adLoader.isRM();
        final boolean enableDump = MaterialDebugDumper.isEnabled();
        if (enableReport || enableDump) {
            Map<String, Object> slotInfo = AdSlotReflector.getRewardSlotInfo(adLoader.rewardVideoAd);
            if (enableReport) {
                adLoader.rM(slotInfo);
            }
            if (enableDump) {
                MaterialDebugDumper.dumpMaterial("msad", "reward", slotInfo);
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
    public void onAdFail(RewardVideoAd rewardVideoAd, AdError adError, int i) {
        if (adError != null) {
            adLoader.callFailed(adError.getCode(), adError.getMessage());
        } else {
            adLoader.callFailed(-1, "无广告填充");
        }
    }

    @Override
    public void onRenderSuccess(RewardVideoAd rewardVideoAd) {

    }

}
