/*
 * Forwards the reward video ad callbacks into a shared RewardVideoAdState: each callback tracks or
 * logs with the state's adInfo and then notifies the state's listener. onAdShow sets the shown
 * flag that onRewardVerify requires. For reward verify type 1, a pre-verification is reported at
 * once, and the real verification is posted on the state's handler after verifyDelay, or run right
 * away if the ad closes first. Other types report a single verification, guarded by the verified
 * flag.
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import com.norvabex.unionsdk.QiAd;

import java.util.HashMap;

public final class RewardVideoInteractionListener implements QiAd.InteractionListener {

    public final RewardVideoAdState adState;

    public RewardVideoInteractionListener(RewardVideoAdState adState) {
        this.adState = adState;
    }

    @Override
    public final void onAdClick() {
        SspAdInfo adInfo = adState.adInfo;
        if (adInfo != null) {
            HashMap map = new HashMap<>(1);
            // A click is always reported with the graphic click area.
            map.put(ReportKeys.KEY_CLICK_AREA, ClickArea.GRAPHIC);
            AdTracker.instance().track(21, adInfo, map);
        }
        if (adState.listener != null)
            adState.listener.onAdClick();
    }

    @Override
    public final void onAdClose() {
        if (adState.adInfo != null)
            AdEventLoggerHolder.logger.log(adState.adInfo.ssaid, "onAdClose()");
        // This case covers a type-1 ad that was pre-verified but not yet really verified. The
        // pending delayed task is cancelled so the real verification is not run a second time
        // later, and verify(true) runs it now.
        if (adState.adInfo != null && adState.listener != null
                && adState.adInfo.rewardVerifyType == 1
                && adState.preVerified.get() && !adState.verified.get()) {
            // 提前完成上报且未上报验证结果
            if (adState.verifyTask != null) {
                adState.handler.removeCallbacks(adState.verifyTask);
            }
            AdEventLoggerHolder.logger.log(adState.adInfo.ssaid, "onAdClose() early real verify");
            adState.verify(true);
        }

        if (adState.listener != null)
            adState.listener.onAdClose();
        AdEventLogger.logEvent(22, adState.adInfo, null);
    }

    @Override
    public final void onAdShow() {
        SspAdInfo adInfo = adState.adInfo;
        if (adInfo != null) {
            int ssaid = adInfo.ssaid;
            // Setting shown here is what allows later reward verifications to pass the check in
            // onRewardVerify.
            adState.shown.set(true);
            AdTracker.instance().track(12, adInfo, null);
            AdTracker.instance().track(13, adInfo, null);
            AdEventLoggerHolder.logger.log(ssaid, "onAdShow()");
        }
        if (adState.listener != null)
            adState.listener.onAdShow();
    }

    @Override
    public final void onDownloadStatusChanged(int status, int progress) {
        // Status 0 is ignored. Status 7 logs event 35 and status 5 logs event 34, while any other
        // status logs event 33 with the status and progress.
        if (status == 0) {
            return;
        } else if (status == 7) {
            AdEventLogger.logEvent(35, adState.adInfo, null);
        } else if (status == 5) {
            AdEventLogger.logEvent(34, adState.adInfo, null);
        } else {
            AdEventLogger.logEvent(33, adState.adInfo, "status:" + status + ";progress:" + progress);
        }
    }

    @Override
    public final void onRewardVerify(boolean success, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // Rejects verification that the SDK reports failed, or that comes before show or when there
        // is no listener.
        if (!success || adState.adInfo == null || !adState.shown.get()
                || adState.listener == null) {
            if (adState.adInfo != null)
                AdEventLoggerHolder.logger.log(adState.adInfo.ssaid, "onRewardVerify() err", adState.shown.get());
            return;
        }
        SspAdInfo adInfo = adState.adInfo;
        int ssaid = adInfo.ssaid;

        // 类型1：先预验证，延迟后再真正验证
        if (adInfo.rewardVerifyType == 1) {
            // The compare-and-set lets only the first type-1 verify callback do the pre-report and
            // schedule the real check. Repeats skip this block.
            if (adState.preVerified.compareAndSet(false, true)) {
                // 若提前验证，则记录日志跟踪
                AdTracker.instance().track(26, adInfo, null);
                HashMap rewardMap = new HashMap<>(2);
                rewardMap.put("verifyType", "pre");
                // checkInfo is read from the ad's extras under AdKeys.get(14) and stays null when
                // there are no extras.
                Object checkInfo = adInfo.extras != null ? adInfo.extras.get(AdKeys.get(14)) : null;
                rewardMap.put("checkInfo", checkInfo);
                rewardMap.put("impressionId", adInfo.impressionId);
                if (adInfo.rewardAmount > 0)
                    rewardMap.put("rewardAmount", "" + adInfo.rewardAmount);
                if (!TextUtils.isEmpty(adInfo.rewardMsg))
                    rewardMap.put("rewardMsg", adInfo.rewardMsg);
                rewardMap.put("risk", RiskInfoHolder.get().riskInfo);
                AdEventLoggerHolder.logger.log(ssaid, "onRewardVerify() pre", checkInfo);
                if (adState.listener != null)
                    adState.listener.onRewardVerify(rewardMap);

                // 延迟执行真正的验证
                if (adState.verifyTask == null)
                    adState.verifyTask = new EarlyVerifyTask(this);
                adState.handler.postDelayed(adState.verifyTask, adInfo.verifyDelay);
            }
        } else {
            AdEventLoggerHolder.logger.log(ssaid, "onRewardVerify()");
            // The verified flag makes the reward callback fire at most once for non-type-1 ads.
            if (adState.listener != null && adState.verified.compareAndSet(false, true)) {
                HashMap rewardMap = new HashMap<>(4);
                if (adInfo.rewardAmount > 0)
                    rewardMap.put("rewardAmount", "" + adInfo.rewardAmount);
                if (!TextUtils.isEmpty(adInfo.rewardMsg))
                    rewardMap.put("rewardMsg", adInfo.rewardMsg);
                rewardMap.put("risk", RiskInfoHolder.get().riskInfo);
                adState.listener.onRewardVerify(rewardMap);
            }
        }

        // The stats prepare, collect and upload steps run for every verification that passes the
        // first check, including repeated calls that reported nothing.
        StatsCollector collector = StatsCollector.getInstance();
        collector.prepare();
        collector.collect();
        collector.upload();
        AdEventLogger.logEvent(26, adState.adInfo, null);
    }

    @Override
    public final void onSkippedVideo() {
        if (adState.adInfo != null)
            AdEventLoggerHolder.logger.log(adState.adInfo.ssaid, "onAdSkip()");
        AdEventLogger.logEvent(24, adState.adInfo, null);
    }

    @Override
    public final void onVideoComplete() {
        if (adState.adInfo != null) {
            AdTracker.instance().track(18, adState.adInfo, null);
            AdEventLoggerHolder.logger.log(adState.adInfo.ssaid, "onVideoComplete()");
        }

        if (adState.listener != null)
            adState.listener.onVideoComplete();
    }

    @Override
    public final void onVideoError(int code, String msg) {
        if (adState.adInfo != null)
            AdEventLoggerHolder.logger.log(adState.adInfo.ssaid, "onVideoError()", code, msg);
        if (adState.listener != null)
            adState.listener.onVideoError(13, StringUtils.formatError(msg, adState.adInfo != null ? adState.adInfo.adKey : null, code));
        AdEventLogger.logEvent(6, adState.adInfo, "code:" + code + ";msg:" + msg);
    }

}
