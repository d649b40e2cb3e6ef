/*
 * Loads and shows a rewarded video through YoMoreAd for the ADSuyi framework. adapterLoadAd
 * requests by placement id with a RewardLoadAdapter. adapterShow, hasExpired and the bidding
 * report all act on rewardVideoAd, and each does nothing or answers false while it is null.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.yoyosdk.bidding.BiddingResultHelper;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.YoMoreAd;
import com.quaralix.sdk.core.scene.RewardVideoAd;

import java.util.ArrayList;

public class RewardVodAdLoader extends ADRewardLoader {
    RewardVideoAd rewardVideoAd;

    @Override
    public void adapterLoadAd(Context activity, String placementId, ADExtraData mADSuyiExtraData) {
        YoMoreAd.loadRewardVideoAd(activity,
                AdParams.newBuilder().setAdId(placementId).build(),
                new RewardLoadAdapter(this));
    }

    @Override
    public void adapterShow(Context activity) {
        if (rewardVideoAd == null) {
            ADSuyiLogUtil.d("mRewardVideoAd is null");
            return;
        }
        // The video is shown only on an Activity; with any other Context the call logs and returns
        // without invoking any framework callback.
        if (!(activity instanceof Activity)) {
            ADSuyiLogUtil.d("context is not Activity");
            return;
        }
        rewardVideoAd.setInteractionListener(new RewardInteractionAdapter(this));
        rewardVideoAd.show((Activity) activity);
    }

    @Override
    public boolean hasExpired() {
        return rewardVideoAd != null && !rewardVideoAd.isCanShow();
    }

    @Override
    public void adapterBiddingCentResult(int winnerPrice, ArrayList<Integer> lossBids) {
        if (rewardVideoAd == null) {
            return;
        }
        // A winnerPrice of exactly 99 uses the overload without a price; any other value, 0
        // included, is reported together with the losing bids.
        if (winnerPrice == 99) {
            BiddingResultHelper.reportBiddingResult(rewardVideoAd, lossBids);
        } else {
            BiddingResultHelper.reportBiddingResult(rewardVideoAd, winnerPrice, lossBids);
        }
    }
}
