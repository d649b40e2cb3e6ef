/*
 * Serves a JD splash. The network renders the view, onRenderSuccess keeps it, and notifyAdLoaded
 * adds it to the container given at construction before reporting receive. The object is itself
 * the splash ad info, so showSplash can add the same view to another container, and isReady is
 * true once a view exists. Click, exposure and close go straight to the splash listener, and
 * exposure also sets the shown flag.
 */
package cn.zalretro.adsuyi.adapter.jadyun.listener;

import android.view.View;

import cn.zalretro.adsuyi.ad.data.ADSuyiSplashAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.ad.widget.ADSuyiSplashAdContainer;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;

/**
 * Puts the rendered JD splash into the splash ad's container and reports it. In the bid flow the
 * price goes to the bid callback first and the ad is reported when notifyAdLoaded is called.
 */
public class SplashAdListener implements JADSplashListener, ADSuyiSplashAdInfo {

    private JADSplash jadSplash;
    private final String posId;
    private ADSuyiSplashAdListener listener;
    private ADSuyiSplashAdContainer container;
    private ADSuyiBidAdapterCallback bidCallback;
    /**
     * Set once rendering succeeds. release leaves it set, so isReady stays true after release.
     */
    private View adView;
    private boolean shown;

    public SplashAdListener(JADSplash jadSplash, String posId, ADSuyiSplashAdListener listener,
                            ADSuyiSplashAdContainer container, ADSuyiBidAdapterCallback bidCallback) {
        this.jadSplash = jadSplash;
        this.posId = posId;
        this.listener = listener;
        this.container = container;
        this.bidCallback = bidCallback;
    }

    public void notifyAdLoaded() {
        // Before render success, or after release, this does nothing.
        if (adView == null || listener == null) {
            return;
        }
        // The view goes into the container passed to the constructor before the listener hears
        // receive.
        ADSuyiViewUtil.addAdViewToAdContainer(container, adView);
        listener.onAdReceive(this);
    }

    public void release() {
        listener = null;
        bidCallback = null;
        container = null;
        jadSplash = null;
    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onLoadFailure(int code, String error) {
        if (bidCallback != null) {
            bidCallback.onFailed("jadyun", error);
        } else if (listener != null) {
            listener.onAdFailed(ADSuyiError.createErrorDesc("jadyun", posId, code, error));
        }
    }

    @Override
    public void onRenderSuccess(View view) {
        adView = view;
        if (bidCallback != null) {
            // The price is in cents and is 0 after release. JadBidResponse divides it by 100 to
            // give the bid in yuan.
            bidCallback.onSuccess(new JadBidResponse(posId, jadSplash == null ? 0 : jadSplash.getPrice()));
        } else {
            notifyAdLoaded();
        }
    }

    @Override
    public void onRenderFailure(int code, String error) {
        // Render failures end the same way as load failures.
        onLoadFailure(code, error);
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onAdClick(this);
        }
    }

    @Override
    public void onExposure() {
        shown = true;
        if (listener != null) {
            listener.onAdExpose(this);
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onAdClose(this);
        }
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public void showSplash(ADSuyiSplashAdContainer container) {
        // Adds the rendered view to the container passed here, which can differ from the one
        // notifyAdLoaded used.
        ADSuyiViewUtil.addAdViewToAdContainer(container, adView);
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isReady() {
        return adView != null;
    }
}
