// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), an ad service that cannot be had: a plain placeholder.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import standin.ads.PlaceholderAdView;

/**
 * A rewarded video: load answers on the main thread (loaded, then the video downloaded; fails
 * before init or without a place id). show covers the Activity; VIDEO_TIME after it shows the play
 * completes and the reward is verified. Its close label closes it.
 */
public class RewardVideoAd {

    public static final long VIDEO_TIME = 5000;
    /** Download confirmation policies: the network's default, or confirm every download. */
    public static final int DOWNLOAD_APP_CONFIRM_ONLY_MOBILE = 1;
    public static final int DOWNLOAD_APP_CONFIRM_ALWAYS = 2;

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void playCompletion();

        void onRewardVerify(boolean rewardVerify);
    }

    private final Activity activity;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;
    private boolean completed;

    public RewardVideoAd(Activity activity, String adPlaceId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setShowDialogOnSkip(boolean show) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    /** No auction behind the placeholder: no price level. */
    public String getECPMLevel() {
        return "";
    }

    public void load() {
        handler.post(() -> {
            if (!BDAdConfig.isInited()) {
                listener.onAdFailed("sdk not init");
            } else if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("ad place id is empty");
            } else {
                loaded = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    /** Shows once, after the load. */
    public void show() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        new PlaceholderAdView(activity, 0, 0, "关闭", () -> {
            listener.onAdShow();
            handler.postDelayed(() -> {
                completed = true;
                listener.playCompletion();
                listener.onRewardVerify(true);
            }, VIDEO_TIME);
        }, () -> listener.onAdClick(), () -> {
            handler.removeCallbacksAndMessages(null);
            listener.onAdClose(completed ? 1f : 0f);
        }).showIn(activity);
    }
}
