/*
 * Loads and shows a single Meishu rewarded video. adapterLoadAd builds a one-ad slot and starts a
 * RewardVideoEventLoader with a RewardVodLoadListener. rewardVideoAd is not assigned in this
 * class, and hasExpired, adapterShow and the bidding callback all do nothing useful while it is
 * null.
 */
package cn.zalretro.adsuyi.adapter.msad;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.msad.helper.BiddingNotifier;
import cn.zalretro.adsuyi.adapter.msad.helper.DeviceCompat;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoEventLoader;

import java.util.ArrayList;

public class RewardVodAdLoader extends ADRewardLoader {

    RewardVideoAd rewardVideoAd;
    private RewardVideoEventLoader eventLoader;

    @Override
    public void adapterLoadAd(Context context, String mediationId, ADExtraData extraData) {
        // Loading accepts any Context; the Activity check applies only when showing.
        if(DeviceCompat.isLowAndroidVersion()){
            callFailed(DeviceCompat.initCode, DeviceCompat.initSkipMessage);
            return;
        }
        MsAdSlot slot = new MsAdSlot.Builder()
                .setPid(mediationId)
                .setFetchCount(1)
                .setWidth(extraData.getAdWidth())
                .setHeight(extraData.getAdHeight())
                .setIsHideSkipBtn(false)
                .build();
        eventLoader = new RewardVideoEventLoader(context, slot, new RewardVodLoadListener(this));
        eventLoader.loadAd();
    }

    @Override
    public boolean hasExpired() {
        // Expired when no ad is held or when the SDK reports the ad as no longer valid.
        if(rewardVideoAd != null){
            return !rewardVideoAd.isAdValid();
        }
        return true;
    }

    @Override
    public void adapterShow(Context context) {
        if(rewardVideoAd != null){
            // Interaction and media listeners are both attached before showing; with a
            // non-Activity context they are set but the video is never shown.
            rewardVideoAd.setInteractionListener(new RewardVodInteractionListener(this));
            rewardVideoAd.setMediaListener(new RewardVodMediaListener(this));
            if(context instanceof Activity){
                rewardVideoAd.showAd((Activity)context);
            }
        }
    }

    @Override
    public void adapterRelease() {

    }

    @Override
    public void adapterBiddingCentResult(int bidAdxType, ArrayList<Integer> bidList) {
        // Bidding results are dropped while no ad is held.
        if (rewardVideoAd == null) {
            return;
        }
        // bidAdxType 99 is reported as a win; any other value, e.g. 1, goes to notifyLoss with the
        // type and the bid list.
        if (bidAdxType == 99) {
            BiddingNotifier.notifyWin(rewardVideoAd, bidList);
        } else {
            BiddingNotifier.notifyLoss(rewardVideoAd, bidAdxType, bidList);
        }
    }


}
