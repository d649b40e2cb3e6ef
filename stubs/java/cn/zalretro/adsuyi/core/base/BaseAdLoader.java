/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniter;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBaseLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;
import cn.zalretro.adsuyi.internal.track.AdCloseTracker;

import java.util.Map;

/**
 * Base of the ad objects the app makes. A request goes to the platform set by
 * setOnlySupportPlatform, else to the first initialised platform whose initer has a loader for
 * this ad type. No such platform, or a position still inside its ad-free time after a close,
 * ends in the listener's onAdFailed (posted to the main thread).
 */
public abstract class BaseAdLoader<L extends ADSuyiAdListener> {

    public static final int ERROR_NO_PLATFORM = -1001;
    public static final int ERROR_AD_FREE = -1002;

    private final Activity activity;
    private final Fragment fragment;
    private L listener;
    private String onlySupportPlatform;
    private ADSuyiExtraParams localExtraParams;
    private int closeAdFreeDuration;
    private ADSuyiAdapterLoader loader;
    private boolean released;

    protected BaseAdLoader(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    protected BaseAdLoader(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public abstract String getAdType();

    public Activity getActivity() {
        return activity != null ? activity : fragment == null ? null : fragment.getActivity();
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }

    public void setOnlySupportPlatform(String platform) {
        this.onlySupportPlatform = platform;
    }

    public void setLocalExtraParams(ADSuyiExtraParams params) {
        this.localExtraParams = params;
    }

    public ADSuyiExtraParams getLocalExtraParams() {
        return localExtraParams;
    }

    /** Seconds after a close of this position's ad during which it is not requested again. */
    public void setCloseAdFreeDuration(int seconds) {
        this.closeAdFreeDuration = seconds;
    }

    public void loadAd(String posId) {
        request(posId, 1);
    }

    protected void request(String posId, int count) {
        if (released) {
            return;
        }
        Context context = getActivity();
        AdCloseTracker tracker = AdCloseTracker.getInstance();
        if (closeAdFreeDuration > 0) {
            tracker.setAdFreeDuration(posId, closeAdFreeDuration);
        }
        if (tracker.isAdFree(context, posId)) {
            fail(new ADSuyiError(ERROR_AD_FREE, "ad-free time after close: " + posId));
            return;
        }
        for (Map.Entry<String, ADSuyiAdapterIniter> e : ADSuyiSdk.getInstance().getInitedPlatforms(context).entrySet()) {
            if (!TextUtils.isEmpty(onlySupportPlatform) && !onlySupportPlatform.equals(e.getKey())) {
                continue;
            }
            ADSuyiAdapterLoader adapterLoader = e.getValue().getSuyiAdapterLoader(getAdType());
            if (adapterLoader == null) {
                continue;
            }
            ADSuyiPlatform platform = ADSuyiSdk.getInstance().getPlatform(e.getKey());
            ADSuyiPlatformPosId platformPosId = new ADSuyiPlatformPosId(
                    ADSuyiSdk.getInstance().getPlatformPosId(e.getKey(), posId), ADSuyiPlatformPosId.RENDER_EXPRESS,
                    localExtraParams == null ? null : localExtraParams.getAdSize());
            releaseLoader();
            loader = adapterLoader;
            loader.loadAd(this, new ADSuyiAdapterParams(platform, posId, platformPosId, count),
                    loader instanceof ADBaseLoader ? listener : networkListener(listener));
            return;
        }
        fail(new ADSuyiError(ERROR_NO_PLATFORM, TextUtils.isEmpty(onlySupportPlatform)
                ? "no initialised platform serves " + getAdType()
                : "platform " + onlySupportPlatform + " is not initialised or serves no " + getAdType()));
    }

    private void fail(final ADSuyiError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!released && listener != null) {
                    listener.onAdFailed(error);
                }
            }
        });
    }

    /**
     * The listener a network's own loader (the plain ADSuyiAdapterLoader kind) reports to: the
     * app's, unless the ad type shows what it receives itself, as the AD*Loader bases do.
     */
    protected L networkListener(L listener) {
        return listener;
    }

    /** The per-request options handed to the adapter. */
    public ADExtraData createExtraData(int count) {
        ADExtraData data = new ADExtraData();
        data.setAdType(getAdType());
        data.setAdCount(count);
        if (localExtraParams != null) {
            if (localExtraParams.getAdSize() != null) {
                data.setAdWidth(localExtraParams.getAdSize().getWidth());
                data.setAdHeight(localExtraParams.getAdSize().getHeight());
            }
            data.setMute(localExtraParams.isAdPlayWithMute());
            data.setExtraMap(localExtraParams.getNativeExtraMap());
            if (localExtraParams.getRewardExtra() != null) {
                data.setRewardUserId(localExtraParams.getRewardExtra().getUserId());
                data.setRewardCustom(localExtraParams.getRewardExtra().getCustom());
            }
        }
        return data;
    }

    protected ADSuyiAdapterLoader getLoader() {
        return loader;
    }

    private void releaseLoader() {
        if (loader != null) {
            loader.release();
            loader = null;
        }
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        releaseLoader();
        listener = null;
    }
}
