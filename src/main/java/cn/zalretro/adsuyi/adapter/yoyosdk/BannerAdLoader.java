/*
 * Loads a YoMoreAd banner at the requested width and height, and shows, pauses, resumes, expires,
 * releases and settles bids for it. bannerAd is never assigned in this class. adapterLoadAd only
 * starts the request, with BannerLoadCallback bound to this loader. Every other method checks
 * bannerAd for null first, so a call made before an ad is stored does nothing, except adapterShow,
 * which reports a close.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.yoyosdk.bidding.BiddingResultHelper;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.YoMoreAd;
import com.quaralix.sdk.core.scene.BannerAd;

import java.util.ArrayList;

public class BannerAdLoader extends ADBannerLoader {
    BannerAd bannerAd;

    private  int adWidth, adHeight;

    @Override
    public void adapterLoadAd(Context context, String adapterPosId, ADExtraData extraData) {

        adWidth = extraData.getAdWidth();
        adHeight = extraData.getAdHeight();


        AdParams params = AdParams.newBuilder()
                .setAdId(adapterPosId)
                .setAcceptedWidth(extraData.getAdWidth())
                .setAcceptedHeight(extraData.getAdHeight())
                .build();

        YoMoreAd.loadBannerAd(context, params,new BannerLoadCallback(this));
    }

    @Override
    public void adapterShow(ViewGroup container) {
        // Without a loaded ad or a container there is nothing to show, so callClose ends the
        // display instead of leaving it pending.
        if (bannerAd == null) {
            ADSuyiLogUtil.d("mBannerAd is null");
            callClose();
            return;
        }
        if (container == null) {
            ADSuyiLogUtil.d("container is null");
            callClose();
            return;
        }
        // Each show installs a new interaction callback bound to this loader before the ad view is
        // created and added to the container.
        bannerAd.setInteractionListener(new BannerInteractionCallback(this));
        View adView = bannerAd.getAdView(container.getContext(),container);
        ADSuyiViewUtil.addAdViewToAdContainer(container, adView);
    }

    @Override
    public boolean hasExpired() {
        // The banner counts as expired once the SDK says it can no longer be shown. With no ad it
        // counts as not expired.
        if (bannerAd != null) {
            return !bannerAd.isCanShow();
        }
        return false;
    }

    @Override
    public void onPaused() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    @Override
    public void onResumed() {
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }


    @Override
    public void adapterRelease() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }


    @Override
    public void adapterBiddingCentResult(int winPrice, ArrayList<Integer> loseBids) {
        // With no ad there is nothing to report against. Any win price other than 99 is forwarded
        // along with the losing bids.
        if (bannerAd == null) {return;}
        if (winPrice == 99){// code 99 is reported without a win price
            BiddingResultHelper.reportBiddingResult(bannerAd,loseBids);
        }else{
            BiddingResultHelper.reportBiddingResult(bannerAd,winPrice,loseBids);
        }
    }

}
