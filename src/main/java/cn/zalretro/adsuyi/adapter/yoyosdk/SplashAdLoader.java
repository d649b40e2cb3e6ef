/*
 * Loads a splash ad through YoMoreAd, sized by the ADExtraData width and height, then shows it by
 * adding the SDK's ad view into a caller-supplied container. The Context from adapterLoadAd is
 * kept because adapterShow receives only the container, so load must come before show. Pause,
 * resume and release are forwarded to splashAd when it exists. hasExpired is true only for a
 * loaded ad that can no longer show.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.yoyosdk.bidding.BiddingResultHelper;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.YoMoreAd;
import com.quaralix.sdk.core.scene.SplashAd;

import java.util.ArrayList;

public class SplashAdLoader extends ADSplashLoader {
    SplashAd splashAd;
    private Context context;
    boolean released;

    @Override
    public void adapterLoadAd(Context context, String placementId, ADExtraData mADSuyiExtraData) {
        this.context = context;
        // mADSuyiExtraData is dereferenced without a check, so a null value throws here before any
        // request is made.
        YoMoreAd.loadSplashAd(context,
                AdParams.newBuilder()
                        .setAdId(placementId)
                        .setAcceptedWidth(mADSuyiExtraData.getAdWidth())
                        .setAcceptedHeight(mADSuyiExtraData.getAdHeight())
                        .build(),
                new SplashLoadAdapter(this));
    }

    @Override
    public void adapterShow(ViewGroup container) {
        // Each missing piece logs and calls callClose instead of showing, so a failed show is
        // reported as a close rather than left without a callback.
        if (splashAd == null) {
            ADSuyiLogUtil.d("mSplashAd is null");
            callClose();
            return;
        }
        if (context == null) {
            ADSuyiLogUtil.d("mContext is null");
            callClose();
            return;
        }
        if (container == null) {
            ADSuyiLogUtil.d("container is null");
            callClose();
            return;
        }
        splashAd.setInteractionListener(new SplashInteractionAdapter(this));
        View view = splashAd.getAdView(context, container);
        container.addView(view);
    }

    @Override
    public void onPaused() {
        if (splashAd != null) {
            splashAd.pause();
        }
    }

    @Override
    public void onResumed() {
        if (splashAd != null) {
            splashAd.resume();
        }
    }

    @Override
    public boolean hasExpired() {
        return splashAd != null && !splashAd.isCanShow();
    }

    @Override
    public void adapterBiddingCentResult(int winnerPrice, ArrayList<Integer> lossBids) {
        if (splashAd == null) {
            return;
        }
        // As in the rewarded loader, exactly 99 selects the report without a price.
        if (winnerPrice == 99) {
            BiddingResultHelper.reportBiddingResult(splashAd, lossBids);
        } else {
            BiddingResultHelper.reportBiddingResult(splashAd, winnerPrice, lossBids);
        }
    }

    @Override
    public void adapterRelease() {
        released = true;
        if (splashAd != null) {
            splashAd.destroy();
        }
    }
}
