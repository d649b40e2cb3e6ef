/*
 * Loads and shows a Meishu splash ad within a request timeout. adapterLoadAd checks the device and
 * extraData, builds a one-ad slot and starts a SplashAdEventLoader with a SplashLoadListener2.
 * splashAd is not assigned in this class, and hasExpired, adapterShow and the bidding callback all
 * do nothing useful while it is null.
 */
package cn.zalretro.adsuyi.adapter.msad;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.msad.helper.BiddingNotifier;
import cn.zalretro.adsuyi.adapter.msad.helper.DeviceCompat;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdEventLoader;

import java.util.ArrayList;
import java.util.List;

public class SplashAdLoader extends ADSplashLoader {

    ISplashAd splashAd;
    private SplashAdEventLoader eventLoader;
    long startTime;
    List<Long> timestamps;

    @Override
    public void adapterLoadAd(Context context, String mediationId, ADExtraData extraData) {
        if(DeviceCompat.isLowAndroidVersion()){
            callFailed(DeviceCompat.initCode, DeviceCompat.initSkipMessage);
            return;
        }
        // A null extraData fails with DeviceCompat's request code, because the slot size and the
        // timeout are read from it.
        if(extraData == null){
            callFailed(DeviceCompat.requestCode, DeviceCompat.requestErrorMessage);
            return;
        }
        MsAdSlot slot = new MsAdSlot.Builder()
                .setPid(mediationId)
                .setFetchCount(1)
                .setWidth(extraData.getAdWidth())
                .setHeight(extraData.getAdHeight())
                .setIsHideSkipBtn(false)
                .build();
        // Non-positive timeouts fall back to 5000: 0 gives 5000, while 3000 stays 3000.
        int timeOut = extraData.getTimeOut() > 0 ? extraData.getTimeOut() : 5000;
        eventLoader = new SplashAdEventLoader(context, slot, new SplashLoadListener2(this), timeOut);
        eventLoader.loadAd();
    }

    @Override
    public boolean hasExpired() {
        // With no ad held the splash counts as expired; otherwise it expires once the SDK marks it
        // invalid.
        if(splashAd != null){
            return !splashAd.isAdValid();
        }
        return true;
    }

    @Override
    public void adapterShow(ViewGroup container) {
        // Showing needs both a container and a loaded ad; if either is missing the call does
        // nothing.
        if(container != null && splashAd != null){
            splashAd.setInteractionListener(new SplashEventListener(this));
            splashAd.showAd(container);
        }
    }

    @Override
    public void adapterBiddingCentResult(int bidAdxType, ArrayList<Integer> bidList) {
        // Bidding results are ignored until an ad is held.
        if (splashAd == null) {
            return;
        }
        // 99 selects the win notification; any other bidAdxType is reported as a loss along with
        // that type.
        if (bidAdxType == 99) {
            BiddingNotifier.notifyWin(splashAd, bidList);
        } else {
            BiddingNotifier.notifyLoss(splashAd, bidAdxType, bidList);
        }
    }
}
