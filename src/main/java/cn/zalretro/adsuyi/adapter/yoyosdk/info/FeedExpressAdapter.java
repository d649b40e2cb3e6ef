/*
 * Wraps a feed ad as an express info whose view comes from the ad itself. The constructor hooks up
 * a FeedInteractionAdapter so the ad's events come back to this wrapper. Expiry, pause, resume,
 * release and bidding results are forwarded to the wrapped ad when one is present.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk.info;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;

import com.quaralix.sdk.core.scene.FeedAd;

import java.util.ArrayList;

public class FeedExpressAdapter extends ADNativeExpressInfo<FeedAd> {
    @Override
    public void adapterRender(ViewGroup contain) {

    }

    @Override
    public boolean hasExpired() {
        // Expired means the ad reports it can no longer show; with no wrapped ad this returns
        // false.
        if (getAdInfo() != null) {
            return !getAdInfo().isCanShow();
        }
        return false;
    }

    public void pauseAd() {
        if (getAdInfo() != null) {
            getAdInfo().pause();
        }
    }

    public void resumeAd() {
        if (getAdInfo() != null) {
            getAdInfo().resume();
        }
    }

    @Override
    public void adapterBiddingCentResult(int ecpm, ArrayList<Integer> otherEcpmList) {
        if (getAdInfo() == null) {
            return;
        }
        // An ecpm of exactly 99 is sent as a default result. Any other value, such as 150, is sent
        // as the price together with the competing ecpm list.
        if (ecpm == 99) {
            cn.zalretro.adsuyi.adapter.yoyosdk.bidding.BiddingResultHelper.notifyDefaultResult(getAdInfo(), otherEcpmList);
        } else {
            cn.zalretro.adsuyi.adapter.yoyosdk.bidding.BiddingResultHelper.notifyPriceResult(getAdInfo(), ecpm, otherEcpmList);
        }
    }

    @Override
    public void releaseAdapter() {
        if (getAdInfo() != null) {
            getAdInfo().destroy();
        }
    }

    public FeedExpressAdapter(FeedAd nativeExpress) {
        super(nativeExpress);
        if (nativeExpress != null) {
            nativeExpress.setInteractionListener(new FeedInteractionAdapter(this));
        }
    }

    @Override
    public View getNativeExpressAdView(ViewGroup container) {
        return getAdInfo().getAdView(container.getContext(), container);
    }
}
