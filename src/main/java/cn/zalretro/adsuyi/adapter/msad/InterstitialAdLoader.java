/*
 * Loads and shows a single Meishu interstitial ad. adapterLoadAd builds a one-ad slot and starts
 * an InterstitialAdEventLoader whose InterstitialLoadListener2 stores the result in
 * interstitialAd. hasExpired, adapterShow and the bidding callback read that field, so they act
 * only after a successful load. An Activity is needed both to load and to show.
 */
package cn.zalretro.adsuyi.adapter.msad;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.adapter.msad.helper.BiddingNotifier;
import cn.zalretro.adsuyi.adapter.msad.helper.DeviceCompat;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdEventLoader;

import java.util.ArrayList;

public class InterstitialAdLoader extends ADInterstitialLoader {

    /**
     * Written by InterstitialLoadListener2 on load success, which is why it is package-private.
     */
    InterstitialAd interstitialAd;
    private InterstitialAdEventLoader eventLoader;

    @Override
    public void adapterLoadAd(Context context, String mediationId, ADExtraData extraData) {
        if(DeviceCompat.isLowAndroidVersion()){
            callFailed(DeviceCompat.initCode, DeviceCompat.initSkipMessage);
            return;
        }
        // A non-Activity context fails the load with code -1 before any request is made.
        if(!(context instanceof Activity)){
            callFailed(-1, "当前传入的context非activity");
            return;
        }
        MsAdSlot slot = new MsAdSlot.Builder()
                .setPid(mediationId)
                .setFetchCount(1)
                .setWidth(extraData.getAdWidth())
                .setHeight(extraData.getAdHeight())
                .setIsHideSkipBtn(false)
                .build();
        eventLoader = new InterstitialAdEventLoader((Activity)context, slot, new InterstitialLoadListener2(this));
        eventLoader.loadAd();
    }

    @Override
    public boolean hasExpired() {
        // No loaded ad counts as expired; a loaded one expires when the SDK marks it invalid.
        if(interstitialAd != null){
            return !interstitialAd.isAdValid();
        }
        return true;
    }

    @Override
    public void adapterShow(Context context) {
        if(interstitialAd != null){
            // The interaction listener is set before the Activity check, so with a non-Activity
            // context it is attached but showAd is never called and no callback follows.
            interstitialAd.setInteractionListener(new InterstitialInteractionListener(this));
            if(context instanceof Activity){
                interstitialAd.showAd((Activity)context);
            }
        }
    }

    @Override
    public void adapterRelease() {

    }

    @Override
    public void adapterBiddingCentResult(int bidAdxType, ArrayList<Integer> bidList) {
        // Bidding results that arrive before a successful load are ignored.
        if (interstitialAd == null) {
            return;
        }
        // Only bidAdxType 99 takes the win path; every other value is passed to notifyLoss along
        // with the bid list.
        if (bidAdxType == 99) {
            BiddingNotifier.notifyWin(interstitialAd, bidList);
        } else {
            BiddingNotifier.notifyLoss(interstitialAd, bidAdxType, bidList);
        }
    }


}
