/*
 * Loads and shows an HX reward video for the ADSuyi reward slot. adapterLoadAd builds a mute-aware
 * request and attaches RewardVodLoadListener for load results and RewardVodInteractionListener for
 * playback events, then starts loading. Bidding, show, expiry and release all act on the one
 * rewardVideoAd field, which release nulls.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.welbetia.bidding.BiddingHelper;

import com.welbetia.sdk.api.rewardvideo.HXRewardVideoAd;
import com.welbetia.sdk.api.rewardvideo.HXRewardVideoAdRequest;

import java.util.ArrayList;

public class RewardVodAdLoader extends ADRewardLoader {

    private HXRewardVideoAd rewardVideoAd;

    @Override
    public void adapterBiddingCentResult(int winnerPrice, ArrayList<Integer> lossList) {
        if (rewardVideoAd == null) {
            return;
        }
        // A winner price of exactly 99 calls notifyBiddingResult; any other price, say 200, calls
        // notifyBiddingPrice with that price and the loss list.
        if (winnerPrice == 99) {
            BiddingHelper.notifyBiddingResult(rewardVideoAd, lossList);
        } else {
            BiddingHelper.notifyBiddingPrice(rewardVideoAd, winnerPrice, lossList);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData adExtraData) {
        boolean isMute = adExtraData != null && adExtraData.isMute();
        // No size is set for this ad type; only the mute state and the slot id go into the
        // request.
        HXRewardVideoAdRequest adRequest = ((HXRewardVideoAdRequest.Builder) new HXRewardVideoAdRequest.Builder()
                .setMute(isMute)
                .setSlotId(posId))
                .build();
        rewardVideoAd = new HXRewardVideoAd(context, adRequest, new RewardVodLoadListener(this));
        // Attached before loadAd, so playback callbacks have a listener whenever the ad can be
        // shown.
        rewardVideoAd.setInteractionListener(new RewardVodInteractionListener(this));
        rewardVideoAd.loadAd();
    }

    @Override
    public void adapterRelease() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }

    @Override
    public void adapterShow(Context context) {
        // Showing needs an Activity; otherwise nothing is shown and nothing is reported.
        if (rewardVideoAd != null && context instanceof Activity) {
            rewardVideoAd.showAd((Activity) context);
        }
    }

    @Override
    public boolean hasExpired() {
        // Reported expired when the ad was never loaded, has been released, or is no longer ready.
        return rewardVideoAd == null || !rewardVideoAd.isReady();
    }

}
