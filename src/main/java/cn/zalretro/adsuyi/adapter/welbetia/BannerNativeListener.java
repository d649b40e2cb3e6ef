/*
 * Receives the native load result for BannerAdLoader and turns it into a displayable express
 * banner or a failure report.
 */
package cn.zalretro.adsuyi.adapter.welbetia;

import android.content.Context;
import android.graphics.Color;

import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.api.natives.HXExpressBannerAd;
import com.welbetia.sdk.api.natives.HXNativeAdListener;
import com.welbetia.sdk.api.natives.HXNativeAdResponse;

import java.util.List;

class BannerNativeListener implements HXNativeAdListener {

    final BannerAdLoader loader;
    final Context context;

    BannerNativeListener(BannerAdLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onAdLoadSuccess(List<HXNativeAdResponse> list) {
        // Only the first response is used; any further responses in the list are ignored.
        HXNativeAdResponse response = list.get(0);
        HXExpressBannerAd bannerAd = new HXExpressBannerAd(context, loader.nativeAd, response);
        bannerAd.setBackgroundColor(Color.WHITE);
        // Stored before callSuccess, so the loader's show, bidding and release paths can already
        // see the banner when success is reported.
        loader.expressBannerAd = bannerAd;
        bannerAd.setBannerEventListener(new BannerEventListener(this));
        // The bid value reported is the banner's eCPM in cents.
        loader.callSuccess(bannerAd.getECPMInCent());
    }

    @Override
    public void onAdLoadError(AdError error) {
        if (error != null) {
            loader.callFailed(error.getCode(), error.getMsg());
        } else {
            // A null error is still reported as a failure, with code 1.
            loader.callFailed(1, "onAdLoadError");
        }
    }


}
