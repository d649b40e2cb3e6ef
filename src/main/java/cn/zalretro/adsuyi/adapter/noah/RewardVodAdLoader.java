/*
 * Wraps a Noah rewarded video ad for ADSuyi. adapterLoadAd requests it with a RewardVodAdListener
 * bound to this loader. The rewardedVideoAd field, written through setRewardedVideoAd, is what
 * show, the expiry check, bidding reports and release act on. Release destroys the ad and clears
 * the field, so hasExpired then reports true.
 */
package cn.zalretro.adsuyi.adapter.noah;

import app.ad.noah.bidding.BiddingNotifier;
import ad.noah.bridge.RewardVodAdListener;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.elravo.api.RewardedVideoAd;

import java.util.ArrayList;

/**
 * describe: Noah 激励视频广告加载器
 */
public class RewardVodAdLoader extends ADRewardLoader {

    public RewardedVideoAd rewardedVideoAd;

    @Override
    public void adapterLoadAd(Context context, String appKey, ADExtraData adExtraData) {
        RewardedVideoAd.getAd(context, appKey, new RewardVodAdListener(this));
    }

    @Override
    public void adapterShow(Context context) {
        // A missing ad only logs; no close or failure callback is sent.
        if (rewardedVideoAd == null) {
            ADSuyiLogUtil.d("mRewardAd is null");
            return;
        }

        // Noah 不带 context 直接 show
        rewardedVideoAd.show();
    }

    @Override
    public boolean hasExpired() {
        return rewardedVideoAd == null || !rewardedVideoAd.isValid();
    }

    @Override
    public void adapterRelease() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

    public static RewardedVideoAd setRewardedVideoAd(RewardVodAdLoader loader, RewardedVideoAd rewardedVideoAd) {
        loader.rewardedVideoAd = rewardedVideoAd;
        return rewardedVideoAd;
    }

    public static RewardedVideoAd getRewardedVideoAd(RewardVodAdLoader loader) {
        return loader.rewardedVideoAd;
    }

    /**
     * Nothing is reported when no ad is held. A result code of 99 reports a win at the ad's price
     * rounded by BiddingNotifier. Any other code reports a loss with that code and the loss
     * reasons.
     */
    @Override
    public void adapterBiddingCentResult(int resultCode, ArrayList<Integer> aDBiddingLossReasonList) {
        if (rewardedVideoAd == null) return;
        if (resultCode == 99) {
            int roundPrice = BiddingNotifier.roundPrice(rewardedVideoAd.getPrice());
            BiddingNotifier.notifyWin(rewardedVideoAd, aDBiddingLossReasonList, roundPrice);
        } else {
            BiddingNotifier.notifyLoss(rewardedVideoAd, resultCode, aDBiddingLossReasonList);
        }
    }
}
