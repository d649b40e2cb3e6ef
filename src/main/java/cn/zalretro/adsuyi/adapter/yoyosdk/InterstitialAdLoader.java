/*
 * Loads and shows a YoMoreAd interstitial, and the request carries only the position id, with no
 * size. InterstitialLoadAdapter, bound to this loader, receives the load result, and
 * interstitialAd is not assigned in this class. Showing needs a stored ad and an Activity context.
 * Unlike the banner loader, a failed precondition only logs and returns, without reporting a
 * close.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.adapter.yoyosdk.bidding.BiddingResultHelper;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.YoMoreAd;
import com.quaralix.sdk.core.scene.InterstitialAd;

import java.util.ArrayList;

public class InterstitialAdLoader extends ADInterstitialLoader {
    InterstitialAd interstitialAd;

    @Override
    public void adapterLoadAd(Context context, String adapterPosId, ADExtraData extraData) {
        YoMoreAd.loadInterstitialAd(context,AdParams.newBuilder().setAdId(adapterPosId).build(),new InterstitialLoadAdapter(this));
    }

    @Override
    public void adapterShow(Context context) {
        if (interstitialAd == null) {
            ADSuyiLogUtil.d("mInterstitialAd is null");
            return;
        }
        // show takes an Activity, so a non-Activity context, such as an application context, is
        // refused before the cast.
        if (!(context instanceof Activity)) {
            ADSuyiLogUtil.d("context is not Activity");
            return;
        }
        interstitialAd.setInteractionListener(new InterstitialInteractionAdapter(this));
        interstitialAd.show((Activity)context);
    }

    @Override
    public boolean hasExpired() {
        if (interstitialAd != null) {
            // Expired once the SDK reports the ad can no longer be shown; with no ad stored it
            // counts as not expired.
            return !interstitialAd.isCanShow();
        }
        return false;
    }


    @Override
    public void adapterBiddingCentResult(int winPrice, ArrayList<Integer> loseBids) {
        // Nothing is reported without a loaded ad. Any win price other than 99 is passed on
        // together with the losing bids.
        if (interstitialAd == null) {return;}
        if (winPrice == 99) {// code 99 is reported without a win price
            BiddingResultHelper.reportBiddingResult(interstitialAd, loseBids);
        } else {
            BiddingResultHelper.reportBiddingResult(interstitialAd, winPrice, loseBids);
        }
    }
}
