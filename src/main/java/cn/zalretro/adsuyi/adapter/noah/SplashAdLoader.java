/*
 * Wraps a Noah splash ad for ADSuyi. adapterLoadAd requests it with a SplashAdListener bound to
 * this loader. The splashAd field, written through setSplashAd, is what show, the expiry check,
 * bidding reports and release act on. Showing hands the caller's container to the SDK. A missing
 * ad or container is reported as a close.
 */
package cn.zalretro.adsuyi.adapter.noah;

import app.ad.noah.bidding.BiddingNotifier;
import ad.noah.bridge.SplashAdListener;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.elravo.api.SplashAd;

import java.util.ArrayList;

/**
 * describe: Noah 开屏广告加载器
 */
public class SplashAdLoader extends ADSplashLoader {

    public SplashAd splashAd;

    @Override
    public void adapterLoadAd(Context context, String appKey, ADExtraData adExtraData) {
        // The key passed in as appKey is used as the splash position id in the log and in the
        // request.
        ADSuyiLogUtil.d("Noah splash load, positionId=" + appKey);

        SplashAd.getAd(context, appKey, new SplashAdListener(this));
    }

    @Override
    public void adapterShow(ViewGroup container) {

        // Without an ad or a container nothing can be shown, so the splash is reported as closed
        // rather than failed.
        if (splashAd == null) {
            ADSuyiLogUtil.d("mSplashAd is null");
            callClose();
            return;
        }

        if (container == null) {
            ADSuyiLogUtil.d("container is null");
            callClose();
            return;
        }
        // The SDK draws the splash into the given container itself; this loader adds no views of
        // its own.
        splashAd.showSplashAd(container);
    }

    @Override
    public boolean hasExpired() {
        return splashAd == null || !splashAd.isValid();
    }

    @Override
    public void adapterRelease() {
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    public static SplashAd setSplashAd(SplashAdLoader loader, SplashAd splashAd) {
        loader.splashAd = splashAd;
        return splashAd;
    }

    public static SplashAd getSplashAd(SplashAdLoader loader) {
        return loader.splashAd;
    }

    /**
     * Nothing is reported when no ad is held. A result code of 99 reports a win at the ad's price
     * rounded by BiddingNotifier. Any other code reports a loss with that code and the loss
     * reasons.
     */
    @Override
    public void adapterBiddingCentResult(int resultCode, ArrayList<Integer> aDBiddingLossReasonList) {
        if (splashAd == null) return;
        if (resultCode == 99) {
            int roundPrice = BiddingNotifier.roundPrice(splashAd.getPrice());
            BiddingNotifier.notifyWin(splashAd, aDBiddingLossReasonList, roundPrice);
        } else {
            BiddingNotifier.notifyLoss(splashAd, resultCode, aDBiddingLossReasonList);
        }
    }
}
