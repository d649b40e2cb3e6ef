/*
 * Turns a JD self-render load into a NativeInfo that carries the title and description; the app
 * lays these out and registers its views through adapterRegisterView. The NativeInfo is also the
 * JD interaction listener. Clicks, exposure and close therefore go from the network straight to
 * the info's call methods, and on to the ADNativeListener set on it. In the bid flow the price
 * reaches the bid callback first and notifyAdLoaded reports the ad later. release frees the info,
 * which destroys the JD ad.
 */
package cn.zalretro.adsuyi.adapter.jadyun.listener;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADNativeListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;

import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns a loaded JD self-render ad into a native ad the app draws itself. In the bid flow the
 * price goes to the bid callback first and the ad is reported when notifyAdLoaded is called.
 */
public class NativeAdListener implements JADNativeLoadListener {

    private ADSuyiNativeAd nativeAd;
    private JADNative jadNative;
    private final String posId;
    private ADSuyiNativeAdListener listener;
    private ADSuyiBidAdapterCallback bidCallback;
    /**
     * Built in onLoadSuccess. It stays null after a failed load and after release, so
     * notifyAdLoaded then reports nothing.
     */
    private NativeInfo info;

    public NativeAdListener(ADSuyiNativeAd nativeAd, JADNative jadNative, String posId,
                            ADSuyiNativeAdListener listener, ADSuyiBidAdapterCallback bidCallback) {
        this.nativeAd = nativeAd;
        this.jadNative = jadNative;
        this.posId = posId;
        this.listener = listener;
        this.bidCallback = bidCallback;
    }

    /**
     * Reports the loaded ad to the app as a one-item list. It does nothing before load or after
     * release.
     */
    public void notifyAdLoaded() {
        if (info == null || listener == null) {
            return;
        }
        List<ADSuyiNativeAdInfo> list = new ArrayList<>();
        list.add(info);
        listener.onAdReceive(list);
    }

    public void release() {
        if (info != null) {
            info.release();
            info = null;
        }
        listener = null;
        bidCallback = null;
        nativeAd = null;
        jadNative = null;
    }

    @Override
    public void onLoadSuccess() {
        // A load reported after release finds jadNative null and is ignored.
        if (jadNative == null) {
            return;
        }
        info = new NativeInfo(jadNative);
        info.setPosId(posId);
        info.setPosName("jadyun");
        info.setTitle(jadNative.getTitle());
        info.setDesc(jadNative.getDescription());
        info.setAdListener(new ADNativeListener(posId, "jadyun", listener));
        if (bidCallback != null) {
            // getPrice is in cents, and JadBidResponse turns it into yuan for the bid, so 320
            // cents bids 3.2.
            bidCallback.onSuccess(new JadBidResponse(posId, jadNative.getPrice()));
        } else {
            notifyAdLoaded();
        }
    }

    @Override
    public void onLoadFailure(int code, String error) {
        // The bid callback sees only the message. The code is used only in the direct listener's
        // error.
        if (bidCallback != null) {
            bidCallback.onFailed("jadyun", error);
        } else if (listener != null) {
            listener.onAdFailed(ADSuyiError.createErrorDesc("jadyun", posId, code, error));
        }
    }

    private static class NativeInfo extends ADNativeInfo<JADNative> implements JADNativeInteractionListener {

        NativeInfo(JADNative jadNative) {
            super(jadNative);
        }

        @Override
        public void adapterRegisterView(@NonNull ViewGroup parentView, View... clickView) {
            // A null varargs array becomes an empty list rather than being passed as null. This
            // info is passed as the interaction listener that receives close, click and exposure.
            getAdInfo().registerNativeView(parentView,
                    clickView == null ? new ArrayList<View>() : Arrays.asList(clickView), this);
        }

        @Override
        public void onCloseClick(View closeView) {
            callClose();
        }

        @Override
        public void onClick(View view) {
            callClick();
        }

        @Override
        public void onExposure() {
            callExpose();
        }

        @Override
        public void releaseAdapter() {
            // Destroys the JD ad that this info wraps.
            getAdInfo().destroy();
        }
    }
}
