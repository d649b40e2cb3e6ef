/*
 * Turns a batch of Noah native ads into NoahNativeAdapter infos and hands the list to a
 * NativeAdLoader. Each info carries its ad's rounded price as eCPM. Only load results and load
 * errors are forwarded, and the show, click and close callbacks on this listener do nothing. The
 * list is built on the loader's own field and read back through its static getter, so the loader
 * already holds it when callSuccess runs.
 */
package ad.noah.bridge;

import app.ad.noah.adapter.NoahNativeAdapter;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;
import cn.zalretro.adsuyi.adapter.noah.NativeAdLoader;

import app.ad.noah.bidding.BiddingNotifier;

import com.elravo.api.AdError;
import com.elravo.api.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps loaded Noah native ads as native infos and hands them to the loader.
 */
public class NativeAdListener implements NativeAd.AdListener {

    public final NativeAdLoader loader;

    public NativeAdListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(List<NativeAd> list) {
        if (list == null || list.isEmpty()) {
            loader.callFailed(-1, "adList is null");
            return;
        }
        // A fresh list replaces any infos left from an earlier load.
        NativeAdLoader.setNativeInfos(loader, new ArrayList<>());
        for (NativeAd nativeAd : list) {
            // Null entries are skipped, so for example a list of [null, ad] yields one info.
            if (nativeAd == null) continue;
            ADNativeInfo<NativeAd> nativeInfo = new NoahNativeAdapter(nativeAd);
            nativeInfo.setEcpm(BiddingNotifier.roundPrice(nativeAd.getPrice()));
            NativeAdLoader.getNativeInfos(loader).add(nativeInfo);
        }
        // A non-empty input made only of nulls ends here as a failure rather than as a success
        // with no ads.
        if (NativeAdLoader.getNativeInfos(loader).isEmpty()) {
            loader.callFailed(-1, "nativeInfos is empty");
            return;
        }
        loader.callSuccess(NativeAdLoader.getNativeInfos(loader));
    }

    /**
     * Per-ad events are not forwarded from this listener.
     */
    @Override
    public void onAdShown(NativeAd nativeAd) {
    }

    @Override
    public void onAdClicked(NativeAd nativeAd) {
    }

    @Override
    public void onAdError(AdError adError) {
        loader.callFailed(adError != null ? adError.getErrorCode() : -1, adError != null ? adError.getErrorMessage() : "native load error");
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
