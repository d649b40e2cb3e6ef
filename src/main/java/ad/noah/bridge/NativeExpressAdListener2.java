/*
 * Follows the native listener's flow but wraps each Noah native ad in a NoahNativeExpressAdapter
 * and stores the batch in the loader's express-info list. Each info gets the ad's price after
 * BiddingNotifier rounding as its eCPM. The list is passed to callSuccess only when at least one
 * non-null ad remains. Load errors pass through the SDK's code and message, or -1 with a fixed
 * text, and the other callbacks are left empty.
 */
package ad.noah.bridge;

import app.ad.noah.adapter.NoahNativeExpressAdapter;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;
import cn.zalretro.adsuyi.adapter.noah.NativeAdLoader;

import app.ad.noah.bidding.BiddingNotifier;

import com.elravo.api.AdError;
import com.elravo.api.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps loaded Noah native ads as express infos and hands them to the loader.
 */
public class NativeExpressAdListener2 implements NativeAd.AdListener {

    public final NativeAdLoader loader;

    public NativeExpressAdListener2(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(List<NativeAd> list) {
        if (list == null || list.isEmpty()) {
            loader.callFailed(-1, "adList is null");
            return;
        }
        // The express list is replaced so that a new load never mixes with old infos.
        NativeAdLoader.setExpressInfos(loader, new ArrayList<>());
        for (NativeAd nativeAd : list) {
            // Null ads are dropped silently and only cause a failure when every entry is null.
            if (nativeAd == null) continue;
            ADNativeExpressInfo<NativeAd> nativeExpressInfo = new NoahNativeExpressAdapter(nativeAd);
            nativeExpressInfo.setEcpm(BiddingNotifier.roundPrice(nativeAd.getPrice()));
            NativeAdLoader.getExpressInfos(loader).add(nativeExpressInfo);
        }
        if (NativeAdLoader.getExpressInfos(loader).isEmpty()) {
            loader.callFailed(-1, "nativeExpressInfos is empty");
            return;
        }
        loader.callSuccess(NativeAdLoader.getExpressInfos(loader));
    }

    /**
     * Show, click and close are not relayed by this listener.
     */
    @Override
    public void onAdShown(NativeAd nativeAd) {
    }

    @Override
    public void onAdClicked(NativeAd nativeAd) {
    }

    @Override
    public void onAdError(AdError adError) {
        loader.callFailed(adError != null ? adError.getErrorCode() : -1, adError != null ? adError.getErrorMessage() : "native express load error");
    }

    @Override
    public void onAdClosed(NativeAd nativeAd) {
    }

    @Override
    public void onAdEvent(NativeAd nativeAd, int i, Object o) {
    }

    @Override
    public void onDownloadStatusChanged(NativeAd nativeAd, int i) {
    }

}
