/*
 * Wraps a Baidu rewarded video as ADSuyi ad info and turns Baidu's events into
 * ADSuyiRewardVodAdListener calls. A load either goes straight to the listener or, with a
 * LoadCallback set, only reports its price or failure, and notifyCachedResult later delivers
 * onAdReceive and onVideoCache. The loaded, cached and reported flags keep onAdReceive to a single
 * call and put onVideoCache after it, whichever finishes first, the report or the video download.
 */
package cn.zalretro.adsuyi.adapter.baidu.listener;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.adapter.baidu.callback.LoadCallback;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 百度激励视频回调: reports the loaded video (receive, then video cached once downloaded) and its
 * show, click, completion, reward and close. With a load callback the load goes to it first and
 * the ad is reported by notifyCachedResult.
 */
public class RewardVodListenerWrapper implements RewardVideoAd.RewardVideoAdListener, ADSuyiRewardVodAdInfo {

    private final String posId;
    private ADSuyiRewardVodAdListener listener;
    private LoadCallback loadCallback;
    private RewardVideoAd rewardVideoAd;
    private final Map<String, Object> rewardMap = new HashMap<>();
    private boolean loaded;
    private boolean cached;
    private boolean reported;
    private boolean shown;

    public RewardVodListenerWrapper(String posId, ADSuyiRewardVodAdListener listener, LoadCallback loadCallback) {
        this.posId = posId;
        this.listener = listener;
        this.loadCallback = loadCallback;
    }

    public void setRewardVideoAd(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    public void notifyCachedResult(LoadCallback callback) {
        if (callback != loadCallback) {
            // A new load callback (a bid after a parallel load) is told of the load in place of
            // the old one; the listener hears of the ad on the next request.
            loadCallback = callback;
            // Replaying onAdLoaded sends the already loaded ad to the new callback. If the new
            // callback is null, onAdLoaded calls back here with null, which now matches and
            // reports to the listener.
            if (loaded) {
                onAdLoaded();
            }
            return;
        }
        // Nothing is reported before the load, without a listener, or a second time.
        if (!loaded || listener == null || reported) {
            return;
        }
        reported = true;
        listener.onAdReceive(this);
        // The listener is checked again because onAdReceive may have released this wrapper.
        if (cached && listener != null) {
            listener.onVideoCache(this);
        }
    }

    public void release() {
        listener = null;
        loadCallback = null;
        rewardVideoAd = null;
    }

    @Override
    public void onAdLoaded() {
        loaded = true;
        if (loadCallback != null) {
            // The price comes from Baidu's ECPM level text; without an ad object it is 0.
            loadCallback.onLoaded(rewardVideoAd == null ? 0 : EcpmLevel.cents(rewardVideoAd.getECPMLevel()));
        } else {
            // With no load callback, notifyCachedResult(null) matches the null field and reports
            // to the listener at once.
            notifyCachedResult(null);
        }
    }

    @Override
    public void onAdFailed(String message) {
        if (loadCallback != null) {
            loadCallback.onFailed(message);
        } else if (listener != null) {
            // Without a load callback the listener gets the error, tagged with platform baidu,
            // this position and code -1.
            listener.onAdFailed(ADSuyiError.createErrorDesc("baidu", posId, -1, message));
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
        cached = true;
        // If the download finishes before the report, the cached flag lets notifyCachedResult send
        // onVideoCache right after onAdReceive instead.
        if (reported && listener != null) {
            listener.onVideoCache(this);
        }
    }

    @Override
    public void onAdShow() {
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
    public void onAdClose(float playScale) {
        if (listener != null) {
            listener.onAdClose(this);
        }
    }

    @Override
    public void playCompletion() {
        if (listener != null) {
            listener.onVideoComplete(this);
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify) {
        // Only a verified reward reaches onReward.
        if (rewardVerify && listener != null) {
            listener.onReward(this);
        }
    }

    /** Baidu shows in the Activity it was loaded for. */
    @Override
    public void showRewardVod(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        }
    }

    @Override
    public Map<String, Object> getRewardMap() {
        return rewardMap;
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
        // Ready once the video has downloaded, not merely when the ad has loaded.
        return cached;
    }
}
