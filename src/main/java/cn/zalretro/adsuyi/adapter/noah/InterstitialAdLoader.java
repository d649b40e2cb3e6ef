/*
 * Wraps a Noah interstitial ad for ADSuyi. adapterLoadAd requests the ad with an
 * InterstitialAdListener bound to this loader. The interstitialAd field, written through
 * setInterstitialAd, is what show, the expiry check, bidding reports and release act on. Release
 * destroys the ad and clears the field, after which hasExpired reports true.
 */
package cn.zalretro.adsuyi.adapter.noah;

import app.ad.noah.bidding.BiddingNotifier;
import ad.noah.bridge.InterstitialAdListener;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.elravo.api.InterstitialAd;

import java.util.ArrayList;

/**
 * describe: Noah 插屏广告加载器
 */
public class InterstitialAdLoader extends ADInterstitialLoader {

    public InterstitialAd interstitialAd;

    @Override
    public void adapterLoadAd(Context context, String appKey, ADExtraData adExtraData) {
        InterstitialAd.getAd(context, appKey, new InterstitialAdListener(this));
    }

    @Override
    public void adapterShow(Context context) {
        // Unlike the banner and splash loaders, a missing ad here only logs; no close or failure
        // callback is sent.
        if (interstitialAd == null) {
            ADSuyiLogUtil.d("mInterstitialAd is null");
            return;
        }

        // Noah 不带 context 直接 show
        interstitialAd.show();
    }

    @Override
    public boolean hasExpired() {
        return interstitialAd == null || !interstitialAd.isValid();
    }

    @Override
    public void adapterRelease() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public static InterstitialAd setInterstitialAd(InterstitialAdLoader loader, InterstitialAd interstitialAd) {
        loader.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    public static InterstitialAd getInterstitialAd(InterstitialAdLoader loader) {
        return loader.interstitialAd;
    }

    /**
     * Nothing is reported when no ad is held. A result code of 99 reports a win at the ad's price
     * rounded by BiddingNotifier. Any other code reports a loss with that code and the loss
     * reasons.
     */
    @Override
    public void adapterBiddingCentResult(int resultCode, ArrayList<Integer> aDBiddingLossReasonList) {
        if (interstitialAd == null) return;
        if (resultCode == 99) {
            int roundPrice = BiddingNotifier.roundPrice(interstitialAd.getPrice());
            BiddingNotifier.notifyWin(interstitialAd, aDBiddingLossReasonList, roundPrice);
        } else {
            BiddingNotifier.notifyLoss(interstitialAd, resultCode, aDBiddingLossReasonList);
        }
    }
}
