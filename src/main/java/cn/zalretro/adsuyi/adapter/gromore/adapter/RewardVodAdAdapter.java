/*
 * Wraps one GroMore reward video load and passes its events to the app's reward listener. Once the
 * video arrives, its price goes to the bid helper if there is one; otherwise the ad is reported to
 * the app straight away. Whoever holds this adapter later calls deliverLoadedAd to report the
 * video, and release to drop every reference. onVideoCache reaches the app after onAdReceive
 * whichever order the SDK's load and cache callbacks arrive in.
 */
package cn.zalretro.adsuyi.adapter.gromore.adapter;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.adapter.gromore.b.PriceParser;
import cn.zalretro.adsuyi.adapter.gromore.bid.GromoreBidHelper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 穿山甲激励视频回调: reports the loaded video (receive, then video cached) and its show, click,
 * completion, reward and close. With a bid helper the price goes to it first and the ad is
 * reported by deliverLoadedAd.
 */
public class RewardVodAdAdapter implements TTAdNative.RewardVideoAdListener,
        TTRewardVideoAd.RewardAdInteractionListener, ADSuyiRewardVodAdInfo {

    private final String posId;
    private ADSuyiRewardVodAdListener listener;
    private GromoreBidHelper bidHelper;
    private TTRewardVideoAd videoAd;
    /**
     * Holds the amount and name of the last verified reward; each new verified reward overwrites
     * both keys.
     */
    private final Map<String, Object> rewardMap = new HashMap<>();
    /**
     * Set by the SDK's cache callback, and the value isReady returns, so a video that loaded but
     * is not yet cached is not ready.
     */
    private boolean cached;
    private boolean delivered;
    private boolean shown;

    public RewardVodAdAdapter(String posId, ADSuyiRewardVodAdListener listener, GromoreBidHelper bidHelper) {
        this.posId = posId;
        this.listener = listener;
        this.bidHelper = bidHelper;
    }

    public void deliverLoadedAd() {
        // A second call does nothing because of the delivered flag, and a call after release does
        // nothing because videoAd is null by then.
        if (videoAd == null || listener == null || delivered) {
            return;
        }
        delivered = true;
        // The interaction listener is set only at delivery, so show, click and reward events come
        // only for a video that was reported to the app.
        videoAd.setRewardAdInteractionListener(this);
        listener.onAdReceive(this);
        // If the cache callback came before delivery, the cache event is sent here; the listener
        // is checked again in case the onAdReceive handler released this adapter.
        if (cached && listener != null) {
            listener.onVideoCache(this);
        }
    }

    public void release() {
        listener = null;
        bidHelper = null;
        videoAd = null;
    }

    @Override
    public void onError(int code, String message) {
        // In the bid flow the failure goes only to the helper, and the app's listener does not
        // hear of it.
        if (bidHelper != null) {
            bidHelper.onFailed(code, message);
        } else if (listener != null) {
            listener.onAdFailed(ADSuyiError.createErrorDesc("gromore", posId, code, message));
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        videoAd = ad;
        if (bidHelper != null) {
            // The price PriceParser reads from the ad object is passed on as an int; the ad is
            // kept so a later deliverLoadedAd can report it.
            bidHelper.onLoaded(PriceParser.extractPriceInt(ad, posId));
        } else {
            deliverLoadedAd();
        }
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        cached = true;
        // If the cache callback comes after delivery it is reported here; before delivery it only
        // sets the flag for deliverLoadedAd to send.
        if (delivered && listener != null) {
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
    public void onAdVideoBarClick() {
        if (listener != null) {
            listener.onAdClick(this);
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClose(this);
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete(this);
        }
    }

    @Override
    public void onVideoError() {
        if (listener != null) {
            listener.onVideoError(this, ADSuyiError.createErrorDesc("gromore", posId, -1, "视频播放异常"));
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        // An unverified reward is dropped: the reward map is left as it was and onReward is not
        // called.
        if (!rewardVerify) {
            return;
        }
        rewardMap.put("rewardAmount", rewardAmount);
        rewardMap.put("rewardName", rewardName);
        if (listener != null) {
            listener.onReward(this);
        }
    }

    @Override
    public void showRewardVod(Activity activity) {
        if (videoAd != null) {
            videoAd.showRewardVideoAd(activity);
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
        return cached;
    }
}
