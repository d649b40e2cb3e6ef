/*
 * Loads and shows a single Meishu banner ad inside a host ViewGroup. adapterLoadAd builds a one-ad
 * slot and starts a BannerAdEventLoader whose BannerLoadListener2 stores the loaded ad in
 * bannerAd. hasExpired, adapterShow and the bidding callback all act on that field, so they do
 * nothing useful until a load has succeeded.
 */
package cn.zalretro.adsuyi.adapter.msad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.msad.helper.BiddingNotifier;
import cn.zalretro.adsuyi.adapter.msad.helper.DeviceCompat;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.banner.BannerAdEventLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;

import java.util.ArrayList;

public class BannerAdLoader extends ADBannerLoader {

    /**
     * Set by BannerLoadListener2 on load success; package-private so the listener can write it.
     */
    IBannerAd bannerAd;
    private BannerAdEventLoader eventLoader;

    @Override
    public void adapterLoadAd(Context context, String mediationId, ADExtraData extraData) {
        if(DeviceCompat.isLowAndroidVersion()){
            callFailed(DeviceCompat.initCode, DeviceCompat.initSkipMessage);
            return;
        }
        // The event loader takes an Activity, so any other context fails the load at once with
        // code -1.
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

        // Storing the event loader in a field keeps it referenced for as long as this adapter
        // lives.
        eventLoader = new BannerAdEventLoader((Activity)context, slot, new BannerLoadListener2(this));
        eventLoader.loadAd();
    }

    @Override
    public boolean hasExpired() {
        // With no loaded ad the banner counts as expired; otherwise it is expired once the SDK
        // reports it invalid.
        if(bannerAd != null){
            return !bannerAd.isAdValid();
        }
        return true;
    }

    @Override
    public void adapterShow(ViewGroup container) {
        if(bannerAd != null){
            // The interaction listener is attached just before showing, so clicks, closes and
            // exposures reach this loader.
            bannerAd.setInteractionListener(new BannerInteractionListener(this));
            bannerAd.showAd(container);
        }
    }

    @Override
    public void adapterBiddingCentResult(int bidAdxType, ArrayList<Integer> bidList) {
        // Bidding results that arrive before any ad has loaded are dropped.
        if (bannerAd == null) {
            return;
        }
        // A bidAdxType of 99 is reported as a win with the bid list; any other value goes to
        // notifyLoss together with that type.
        if (bidAdxType == 99) {
            BiddingNotifier.notifyWin(bannerAd, bidList);
        } else {
            BiddingNotifier.notifyLoss(bannerAd, bidAdxType, bidList);
        }
    }


}
