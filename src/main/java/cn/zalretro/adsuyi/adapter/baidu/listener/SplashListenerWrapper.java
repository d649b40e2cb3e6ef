package cn.zalretro.adsuyi.adapter.baidu.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiSplashAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.ad.widget.ADSuyiSplashAdContainer;
import cn.zalretro.adsuyi.adapter.baidu.callback.LoadCallback;

import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

/**
 * 百度开屏回调: reports the loaded splash, which shows in the splash container when the app shows
 * the splash. With a load callback the load goes to it first and the ad is reported by
 * notifyCachedResult.
 */
public class SplashListenerWrapper implements SplashInteractionListener, ADSuyiSplashAdInfo {

    private final String posId;
    private ADSuyiSplashAdListener listener;
    private LoadCallback loadCallback;
    private SplashAd splashAd;
    private boolean loaded;
    private boolean reported;
    private boolean shown;

    public SplashListenerWrapper(String posId, ADSuyiSplashAdListener listener, LoadCallback loadCallback) {
        this.posId = posId;
        this.listener = listener;
        this.loadCallback = loadCallback;
    }

    public void setSplashAd(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    public void notifyCachedResult(LoadCallback callback) {
        if (callback != loadCallback) {
            // A new load callback (a bid after a parallel load) is told of the load in place of
            // the old one; the listener hears of the ad on the next request.
            loadCallback = callback;
            if (loaded) {
                onADLoaded();
            }
            return;
        }
        if (!loaded || listener == null || reported) {
            return;
        }
        reported = true;
        listener.onAdReceive(this);
    }

    public void release() {
        listener = null;
        loadCallback = null;
        splashAd = null;
    }

    @Override
    public void onADLoaded() {
        loaded = true;
        if (loadCallback != null) {
            loadCallback.onLoaded(splashAd == null ? 0 : EcpmLevel.cents(splashAd.getECPMLevel()));
        } else {
            notifyCachedResult(null);
        }
    }

    @Override
    public void onAdFailed(String message) {
        if (loadCallback != null) {
            loadCallback.onFailed(message);
        } else if (listener != null) {
            listener.onAdFailed(ADSuyiError.createErrorDesc("baidu", posId, -1, message));
        }
    }

    @Override
    public void onAdPresent() {
        shown = true;
        if (listener != null) {
            listener.onAdExpose(this);
        }
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onAdClick(this);
        }
    }

    @Override
    public void onAdDismissed() {
        if (listener != null) {
            listener.onAdClose(this);
        }
    }

    @Override
    public void showSplash(ADSuyiSplashAdContainer container) {
        if (splashAd != null) {
            splashAd.show(container);
        }
    }

    @Override
    public String getPosId() {
        return posId;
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
        return loaded;
    }
}
