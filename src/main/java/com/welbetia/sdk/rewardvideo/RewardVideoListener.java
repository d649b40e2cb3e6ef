/*
 * Turns the playback callbacks of a reward video ad into host notifications, EventManager events
 * and reward countdown ticks. Each callback to the host's interaction listener is posted to the
 * ad's mainHandler and wrapped in a try/catch that logs failures. On start it marks the video as
 * started, shows the mute button, reports interaction event 6 and starts a countdown when the
 * reward is of the VIDEO_WATCH type with positive seconds. On error it reports event 9 and starts
 * the same countdown only if no start was recorded. On completion it stops the auto-open
 * countdown, then opens the landing page or shows the end page.
 */
package com.welbetia.sdk.rewardvideo;

import android.text.TextUtils;
import android.view.View;

import com.welbetia.sdk.R;
import com.welbetia.sdk.adview.AdViewBase;
import com.welbetia.sdk.api.AdError;
import com.welbetia.sdk.constant.RewardType;
import com.welbetia.sdk.event.EventManager;
import com.welbetia.sdk.event.types.CountdownEvent;
import com.welbetia.sdk.event.types.RewardEvent;
import com.welbetia.sdk.event.types.VideoCompleteEvent;
import com.welbetia.sdk.landing.LandingPageOpener;
import com.welbetia.sdk.model.AdData;
import com.welbetia.sdk.model.PlaybackTracker;
import com.welbetia.sdk.util.LogHelper;

public final class RewardVideoListener implements AdViewBase.VideoPlayListener {
    public final RewardVideoAd2 rewardVideoAd;
    /**
     * Threshold handed to each countdown tick: the close button is requested while at least this
     * many seconds of the reward countdown remain.
     */
    public final int closeAfterSeconds;
    public final AdData adData;

    public RewardVideoListener(RewardVideoAd2 rewardVideoAd, int closeAfterSeconds, AdData adData) {
        this.rewardVideoAd = rewardVideoAd;
        this.closeAfterSeconds = closeAfterSeconds;
        this.adData = adData;
    }

    @Override
    public final void onVideoComplete() {
        LogHelper.d("RewardVideoAd.onVideoComplete...");
        RewardVideoView rewardVideoView = rewardVideoAd.rewardVideoView;
        if (rewardVideoAd.interactionListener != null) {
            // The host is only notified when a listener is set, and the call is posted to
            // mainHandler rather than made in the player's callback.
            rewardVideoAd.mainHandler.post(RewardVideoListener.this::notifyPlayEnd);
        }
        // The auto-open countdown is stopped before the end-page action so it cannot fire once
        // playback has finished.
        rewardVideoAd.stopAutoOpenCountDown();
        EventManager.getInstance().dispatch(rewardVideoAd, new VideoCompleteEvent());
        // Posted after the play-end notification on the same handler, so it runs after that
        // notification.
        rewardVideoAd.mainHandler.post(() -> handleEndPageAction(adData));
    }

    private void notifyPlayEnd() {
        try {
            rewardVideoAd.interactionListener.onVideoAdPlayEnd();
        } catch (Exception e) {
            LogHelper.e(e.getMessage());
        }
    }

    private void handleEndPageAction(AdData adData) {
        RewardVideoView rewardView = rewardVideoAd.rewardVideoView;
        // Nothing is shown once the view is gone or the ad is closing.
        if (rewardView == null || rewardVideoAd.adClosing) {
            return;
        }
        if (rewardView.notificationBar != null) {
            rewardView.notificationBar.setVisibility(View.GONE);
        }
        if (rewardView.autoOpenPopup != null) {
            rewardView.autoOpenPopup.setVisibility(View.GONE);
        }
        // An adData with a non-empty getLdp value opens the landing page; any other adData,
        // including null, shows the end page instead.
        if (adData != null && !TextUtils.isEmpty(adData.getLdp())) {
            // Reward info comes from getAdm(), not from the adData passed to the constructor.
            AdData adData2 = rewardVideoAd.getAdm();
            AdData.RewardInfo rewardInfo = adData2 != null ? adData2.getReward() : null;
            rewardVideoAd.onBeforeOpenInAppLandingPage();
            // A RewardEvent is dispatched for every reward type except BROWSE_DURATION, and none
            // is sent when no reward info exists.
            if (rewardInfo != null && rewardInfo.getType() != RewardType.BROWSE_DURATION.value()) {
                EventManager.getInstance().dispatch(rewardVideoAd, new RewardEvent());
            }
            LandingPageOpener.open(rewardVideoAd.mContext, rewardVideoAd, null);
        } else {
            rewardView.showEndPage();
        }
    }

    @Override
    public final void onVideoStart() {
        LogHelper.d("RewardVideoAd.onVideoStart...");
        AdViewBase rewardVideoView = rewardVideoAd.rewardVideoView;
        if (rewardVideoView == null || rewardVideoAd.adClosing) {
            return;
        }
        // onVideoError reads this flag so it does not start a second reward countdown.
        rewardVideoAd.rtVideoStarted = true;
        rewardVideoView.contentView.post(() -> showMuteButton());
        // Tracker state is set only while the video really plays: start type FIRST_PLAY and
        // playState 1.
        if (rewardVideoView.isVideoPlaying()) {
            // Record the playback tracking state for the first play
            PlaybackTracker tracker = PlaybackTracker.getInstance();
            PlaybackTracker.StartType startType = PlaybackTracker.StartType.FIRST_PLAY;
            tracker.startType = startType != null ? startType.getValue() : 0;
            PlaybackTracker.ScreenMode screenMode = PlaybackTracker.ScreenMode.FULLSCREEN_PORTRAIT_VIDEO_ONLY;
            if (screenMode != null) {
                screenMode.getValue();
            }
            PlaybackTracker.getInstance().playState = 1;
            PlaybackTracker.PlayMode playMode = PlaybackTracker.PlayMode.PLAY_NORMAL;
            if (playMode != null) {
                playMode.getValue();
            }
        }
        // Interaction event 6 is reported to the ad, and its callback forwards play start to the
        // host listener.
        rewardVideoAd.onAdInteractEvent(6, () -> {
            notifyInteractPlayStart();
        });
        rewardVideoAd.triggerSecondaryClick();
        AdData adData = rewardVideoAd.getAdm();
        AdData.RewardInfo rewardInfo = adData != null ? adData.getReward() : null;
        int rewardTriggerSecs = 0;
        // For a VIDEO_WATCH reward whose condition gives, say, 30 seconds, a 30-second countdown
        // starts; zero, negative or missing seconds start none.
        if (rewardInfo != null && rewardInfo.getType() == RewardType.VIDEO_WATCH.value()) {
            AdData.RewardInfo.RewardCondition rewardCondition = rewardInfo.getRewardCondition();
            rewardTriggerSecs = rewardCondition != null ? rewardCondition.getRewardSeconds() : 0;
            if (rewardTriggerSecs > 0) {
                rewardVideoAd.durationRewardBehaviorStarted = true;
                // A final copy is needed so the tick lambda can capture the value.
                final int rewardTrigger = rewardTriggerSecs;
                rewardVideoAd.startCountDown(rewardTrigger,
                        (currentSeconds) -> tickRewardCountdownVariant(rewardTrigger, closeAfterSeconds, currentSeconds));
            }
        }
    }

    private void showMuteButton() {
        RewardVideoView rewardView = rewardVideoAd.rewardVideoView;
        if (rewardView != null && !rewardVideoAd.adClosing && rewardView.muteButton != null) {
            rewardView.muteButton.setVisibility(View.VISIBLE);
        }
    }

    private void notifyInteractPlayStart() {
        if (rewardVideoAd.interactionListener != null) {
            rewardVideoAd.mainHandler.post(RewardVideoListener.this::notifyPlayStart);
        }
    }

    private void notifyPlayStart() {
        try {
            rewardVideoAd.interactionListener.onVideoAdPlayStart();
        } catch (Exception e) {
            LogHelper.e(e.getMessage());
        }
    }

    @Override
    public final void onVideoError(final String errorMsg) {
        LogHelper.d("RewardVideoAd.onVideoError...");
        // Interaction event 9 is reported, and its callback forwards the error message to the host
        // listener.
        rewardVideoAd.onAdInteractEvent(9, () -> {
            RewardVideoListener.this.postPlayError(errorMsg);
        });
        AdData adData = rewardVideoAd.getAdm();
        AdData.RewardInfo rewardInfo = adData != null ? adData.getReward() : null;
        int rewardTriggerSecs = 0;
        if (rewardInfo != null && rewardInfo.getType() == RewardType.VIDEO_WATCH.value()) {
            // Only when playback failed before onVideoStart ran does the reward timer start here,
            // so the reward can still be earned without playback.
            if (!rewardVideoAd.rtVideoStarted) {
                AdData.RewardInfo.RewardCondition rewardCondition = rewardInfo.getRewardCondition();
                rewardTriggerSecs = rewardCondition != null ? rewardCondition.getRewardSeconds() : 0;
                if (rewardTriggerSecs > 0) {
                    rewardVideoAd.durationRewardBehaviorStarted = true;
                    final int rewardTrigger = rewardTriggerSecs;
                    rewardVideoAd.startCountDown(rewardTrigger,
                            (currentSeconds) -> tickRewardCountdown(rewardTrigger, closeAfterSeconds, currentSeconds));
                }
            }
        }
    }

    private void postPlayError(String errorMsg) {
        if (rewardVideoAd.interactionListener != null) {
            rewardVideoAd.mainHandler.post(() -> RewardVideoListener.this.notifyPlayError(errorMsg));
        }
    }

    @Override
    public final void onVideoPlaying(long currPos) {
        AdViewBase rewardVideoView = rewardVideoAd.rewardVideoView;
        // Progress is logged only while the view reports the video as playing.
        if (rewardVideoView != null && rewardVideoView.isVideoPlaying()) {
            LogHelper.d("RewardVideoAd.onVideoPlaying... currPos=" + currPos);
        }
    }

    private void notifyPlayError(String errorMsg) {
        try {
            // Player errors reach the host as an AdError with code -1 and the player's message.
            rewardVideoAd.interactionListener.onVideoAdPlayError(new AdError(-1, errorMsg));
        } catch (Exception e) {
            LogHelper.e(e.getMessage());
        }
    }

    // Shows the close button once enough of the reward countdown has passed
    private void tickRewardCountdownVariant(int rewardTrigger, int closeAfterSeconds, long current) {
        // Example: rewardTrigger 30 and current 10 give remainingTime 20; with closeAfterSeconds
        // 5, 20 >= 5, so the close button is requested unless it is already visible.
        int remainingTime = (int) (rewardTrigger - current);
        AdViewBase rewardVideoView = rewardVideoAd.rewardVideoView;
        if (rewardVideoView != null && !rewardVideoAd.adClosing &&
                !(rewardVideoView.closeView != null && rewardVideoView.closeView.getVisibility() == View.VISIBLE) &&
                remainingTime >= closeAfterSeconds) {
            rewardVideoAd.postShowCloseIfActive();
        }
        // Remaining time is sent in milliseconds, so 20 seconds becomes 20000.
        EventManager.getInstance().dispatch(rewardVideoAd, new CountdownEvent(remainingTime * 1000L));
        // The status text is formatted with current and skipped while current is 0 or less.
        if (0 < current) {
            rewardVideoAd.postRewardStatusIfActive(rewardVideoAd.mContext.getString(R.string.hx_reward_countdowm, current));
        }
    }

    /**
     * Tick used by the error path; its logic matches the tick used after onVideoStart.
     */
    private void tickRewardCountdown(int rewardTrigger, int closeAfterSeconds, long current) {
        int remainingTime = (int) (rewardTrigger - current);
        AdViewBase rewardVideoView = rewardVideoAd.rewardVideoView;
        if (rewardVideoView != null && !rewardVideoAd.adClosing &&
                !(rewardVideoView.closeView != null && rewardVideoView.closeView.getVisibility() == View.VISIBLE) &&
                remainingTime >= closeAfterSeconds) {
            rewardVideoAd.postShowCloseIfActive();
        }
        EventManager.getInstance().dispatch(rewardVideoAd, new CountdownEvent(remainingTime * 1000L));
        if (0 < current) {
            rewardVideoAd.postRewardStatusIfActive(rewardVideoAd.mContext.getString(R.string.hx_reward_countdowm, current));
        }
    }
}
