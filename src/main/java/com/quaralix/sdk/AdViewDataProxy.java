/*
 * Holds one loaded ad's server data and its runtime state. The getters read fields off the ad body
 * and fall back to fixed values when parts are null. The view side reports lifecycle events
 * through the notify methods. Each one checks and updates an AtomicInteger status field, sends
 * tracking events, fires the matching tracking URL once, and forwards to the ad listener. Close
 * status gates most listener callbacks: after notifyClose, a show becomes a repeated-show failure
 * and click, reward and video callbacks are dropped. Download and install events rewrite the
 * button text and push it to registered action callbacks, mostly on the UI thread.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.impl.YoChannelDataManager;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.video.YoMediaPlayer;
import com.quaralix.sdk.multi.pack.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Final proxy for one ad instance. It has no locking; the status fields are atomic but are read
 * and then set separately, so each state check relies on the notify calls not racing each other.
 */
public final class AdViewDataProxy extends YoDataProxy {
    public AdEventListener adListener;
    public YoMediaPlayer mediaPlayer;
    /**
     * Set once in the constructor; used as the time value for show, show-failure and bid events.
     */
    public long createTime;
    /**
     * Overwritten on every successful notifyShow; the click event uses it as its time value.
     */
    public long showTime;
    public String sessionId;
    /**
     * Set on each notifyClick; most download, install, deeplink and background tracking calls pass
     * it as their reference time.
     */
    public long clickTime;
    public float downX;
    public float downY;
    /**
     * Holds the click-type argument of notifyClick. It is matched against the ad's invalid click
     * types and sent as clickType and in the __CLKS__ macro.
     */
    public int clickCount;
    public int adType;
    public String buttonText;
    /**
     * Built by refreshButtonText from the session id plus the ad's unique id; notifyViewDestroy
     * uses it to remove this proxy from the channel data manager.
     */
    public String dataKey;
    public AdParams adParams;
    public AdDataBody adData;
    /**
     * True when any action item in the ad body has type MOTOR_ACTION_TYPE (41); exposed through
     * hasMotionNotif.
     */
    public boolean hasMotion;
    /**
     * Read from the click Bundle and passed as the last argument of every AdTracker.track call
     * made after that click.
     */
    public int actionRealType;

    /**
     * Set by notifyDownloadStart. The file path is also written by refreshButtonText when it
     * probes local files.
     */
    public int downloadTaskId;
    public String downloadFilePath;

    /**
     * Stays -1 until refreshButtonText or notifyDownloadProgress writes it. refreshButtonText
     * stores 101 for an installed package, 100 for a finished file, 0 for nothing local, or 50 to
     * 79 when only a temp file exists.
     */
    public int downloadProgress = -1;

    //記錄影片相關參數
    public int videoProgress = 0;
    /**
     * Both values are in milliseconds. Duration is seeded from getPlayDuration and then replaced
     * by notifyVideoProgress. The tip texts and the acceleration math use the gap between the two.
     */
    public int videoDuration = 0;


    /**
     * Stamped on the first background entry; notifyAppEnterForeground sends it as the time of the
     * foreground event.
     */
    public long enterBackgroundTime;

    /**
     * Every status starts at 0 and is only ever set to 1, 2 or 3. Show becomes 3 on the first
     * show, or 2 on a failure before any show. Close and reward become 3 once. Click becomes 3
     * after the click URLs are reported. Valid caches the first click's verdict: 3 valid, 2
     * invalid.
     */
    public final AtomicInteger showStatus = new AtomicInteger(0);
    public final AtomicInteger closeStatus = new AtomicInteger(0);
    public final AtomicInteger rewardStatus = new AtomicInteger(0);
    public final AtomicInteger clickStatus = new AtomicInteger(0);
    public final AtomicInteger validStatus = new AtomicInteger(0);

    /**
     * Download goes 0→1 on start, then 1→3 on complete or 1→2 on error. Install follows the same
     * pattern. Active goes 0→3. Deeplink goes 0→1 on start, and moves to 3 or 2 on the first
     * outcome. Background toggles between 2 and 3.
     */
    public final AtomicInteger downloadStatus = new AtomicInteger(0);
    public final AtomicInteger installStatus = new AtomicInteger(0);
    public final AtomicInteger activeStatus = new AtomicInteger(0);
    public final AtomicInteger deeplinkStatus = new AtomicInteger(0);
    public final AtomicInteger backgroundStatus = new AtomicInteger(0);

    /**
     * Result of the latest click-validity check; while false, notifyAdAction drops actions instead
     * of forwarding them.
     */
    public boolean valid = true;
    /**
     * Written by getAccelTakeSeconds and read by getAccelReduceSeconds, so the take value must be
     * computed before the reduce value means anything.
     */
    public int accelSeconds = 0;
    /**
     * Both sets are created on first add and are cleared and nulled by notifyClose. Copy-on-write
     * iteration lets a callback add or remove entries while a notify loop is running.
     */
    public CopyOnWriteArraySet<AdRuntimeTask> adRuntimeTasks;
    public CopyOnWriteArraySet<ActionCallback> actionCallbacks;

    /**
     * Records the creation time, then runs refreshButtonText. That call derives dataKey,
     * hasMotion, the initial video duration and the button text, and it may query installed
     * packages and the file system.
     */
    public AdViewDataProxy(int adType, String sessionId, AdParams adParams, AdDataBody adData) {
        this.adType = adType;
        this.adParams = adParams;
        this.adData = adData;
        this.sessionId = sessionId;
        this.createTime = System.currentTimeMillis();
        refreshButtonText();
    }

    //==================================== 基础信息 ====================================//

    @Override
    public final int getAdType() {
        return adType;
    }

    @Override
    public final int getAdStyle() {
        return AdDataHelper.adStyle(this, 0);
    }

    @Override
    public final String getSessionId() {
        return sessionId;
    }

    @Override
    public final String getDataKey() {
        return dataKey;
    }

    //==================================== 广告内容 ====================================//

    @Override
    public final String getImageUrl() {
        return AdDataHelper.imageUrl(this);
    }

    @Override
    public final String getVideoUrl() {
        return AdDataHelper.videoUrl(this);
    }

    @Override
    public final YoMediaPlayer getMediaPlayer() {
        // Without a stored player, a new one is made and kept, so notifyViewDestroy
        // destroys it.
        YoMediaPlayer player = this.mediaPlayer;
        if (player != null) {
            return player;
        }
        player = AdDataHelper.createMediaPlayer(AdDataHelper.videoUrl(this), null);
        this.mediaPlayer = player;
        return player;
    }

    @Override
    public final int getMaterialType() {
        AdDataBody body = this.adData;
        if (body != null) {
            AdDetail detail = body.detail;
            if (detail != null) {
                return detail.materialType;
            }
        }
        // Without a body or detail, the material type is 1; the retain type below falls back to 0.
        return 1;
    }

    @Override
    public final int getMaterialRetainType() {
        AdDataBody body = this.adData;
        if (body != null) {
            AdDetail detail = body.detail;
            if (detail != null) {
                return detail.materialRetainType;
            }
        }
        return 0;
    }

    @Override
    public final String getButtonText() {
        return this.buttonText;
    }

    /**
     * Button text is chosen in priority order. Local download state comes first, but only for
     * target types 2 or 4 with download type 2. Next is the detail's default text, then a fixed
     * text chosen by ad type. The method is public and writes dataKey, videoDuration and hasMotion
     * each time it runs.
     */
    public final void refreshButtonText() {
        // The ternary sits inside the concatenation. With a body, session "s1" and unique id "u9"
        // give "s1u9". Without a body, the session id is followed by the current time in
        // milliseconds.
        this.dataKey = this.sessionId + (adData != null ? adData.uniqueId : "" + System.currentTimeMillis());
        // Resets the duration to the configured play time in milliseconds, for example 30 seconds
        // gives 30000. It falls back to 15000 when the configured value is not positive.
        videoDuration = getPlayDuration(DURATION_15S);
        //检测动作列表中是否有类型为41的动作
        boolean hasMotion = false;
        AdDataBody data = this.adData;
        // Null items are skipped, and the scan stops at the first type-41 action.
        if (data != null && data.actionItems != null && data.actionItems.size() >= 1) {
            for (AdActionItem action : data.actionItems) {
                if (action != null && action.actionType == MOTOR_ACTION_TYPE) {
                    hasMotion = true;
                    break;
                }
            }
        }
        this.hasMotion = hasMotion;

        // A missing body counts as target type 1, which skips the local download probe.
        int targetType = this.adData != null ? this.adData.targetType : 1;
        // 下载类型为2时，需要查询本地下载的情况
        if ((targetType == 2 || targetType == 4) && AdDataHelper.targetDownloadType(this) == 2) {
            String pkg = AdDataHelper.packageName(this);
            String downloadUrl = (adData != null && adData.detail != null) ? adData.detail.downloadUrl : null;

            Pair<Integer, String> pair;
            // 1、检查该包名的应用是否已安装
            if (!TextUtils.isEmpty(pkg) && PackageUtil2.isInstalled(ContextUtil.getContext(), pkg)) {
                pair = new Pair<>(101, ""); // 表示已安装
            } else {
                // 2、查询本地是否有文件数据
                String filePath = DownloadPathUtil.getFilePath(ContextUtil.getContext(), downloadUrl);
                // A complete file at the path resolved from the download URL gives 100 and keeps
                // that path for installing.
                if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    // 表示已下载完
                    pair = new Pair<>(100, filePath);
                } else {
                    // With no finished file, a file at the same path plus ".temp" decides between
                    // not started (0, keeping the temp path) and in progress.
                    String tempFilePath = filePath + ".temp";
                    if (TextUtils.isEmpty(tempFilePath) || !new File(tempFilePath).exists()) {
                        // 表示未下载
                        pair = new Pair<>(0, tempFilePath);
                    } else {
                        // 表示正在下载
                        int progress = (int) (50 + 30 * Math.random());
                        pair = new Pair<>(progress, "");
                    }
                }
            }
            downloadProgress = pair.first;
            downloadFilePath = pair.second;
            // 101 maps to open, 100 to install, and 1 to 99 to continue. Progress 0 sets nothing
            // here, so the download text is used unless buttonText already holds text from an
            // earlier call.
            if (downloadProgress > 100) {
                buttonText = AppStrings.getString(R.string.yo_open);
            } else if (downloadProgress == 100) {
                buttonText = AppStrings.getString(R.string.yo_install);
            } else if (downloadProgress > 0) {
                buttonText = AppStrings.getString(R.string.yo_download_continue);
            }
            if (TextUtils.isEmpty(buttonText)) {
                buttonText = AppStrings.getString(R.string.yo_download);
            }
        }
        // Reached when the probe was skipped or left the text empty; the server's default button
        // text is used next.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = (adData != null && adData.detail != null) ? adData.detail.defaultButtonText : null;
        }
        if (TextUtils.isEmpty(buttonText)) {
            // Ad types 1, 3 and 4 share one fixed prompt; every other type gets the shorter one.
            if (adType == 1 ||
                    adType == 4 ||
                    adType == 3) {
                buttonText = "点击前往三方应用或查看详情页";
            } else {
                buttonText = "立即查看";
            }
        }
    }

    @Override
    public final double getSensitivity() {
        AdDataBody body = this.adData;
        // Without a body the sensitivity is 10.0; the other body-backed getters below return 0 in
        // that case.
        return body != null ? body.sensitivity : 10.0;
    }

    @Override
    public final int getCloseType() {
        AdDataBody body = this.adData;
        return body != null ? body.closeType : 0;
    }

    @Override
    public final int getInteractionLimitCount() {
        int interactionLimitCount = 0;

        // A limit-disabled setting forces 0 whatever the ad body says.
        if (!SdkConfig.instance.settings.isLimitDisabled()) {
            AdDataBody data = this.adData;
            if (data != null) {
                interactionLimitCount = this.adData.interactionLimitCount;
            }
        }

        return interactionLimitCount;
    }

    @Override
    public final long getInteractionDuration() {
        AdDataBody body = this.adData;
        return body != null ? body.interactionDuration : 0;
    }

    @Override
    public final int getClickScope() {
        AdDataBody body = this.adData;
        if (body != null) {
            AdDetail detail = body.detail;
            if (detail != null) {
                return detail.clickScope;
            }
        }
        return 0;
    }

    @Override
    public final int getCompleteType() {
        AdDataBody body = this.adData;
        return body != null ? body.completeType : 0;
    }

    /**
     * The int skip delay is widened to long; a missing body or detail gives 0.
     */
    @Override
    public final long getSkipDealy() {
        AdDataBody body = this.adData;
        int interval = 0;
        if (null != body) {
            AdDetail detail = body.detail;
            if (null != detail) {
                interval = detail.skipDelay;
            }
        }
        return interval;
    }

    @Override
    public final int getShowVerifyType() {
        AdDataBody body = this.adData;
        return body != null ? body.showVerifyType : 0;
    }

    @Override
    public final int getNotificationType() {
        return adData != null ? adData.notificationType : 0;
    }

    @Override
    public final long getClickDelay() {
        return adData != null ? adData.clickDelay : 0;
    }

    @Override
    public final int getSlidePx() {
        return adData != null ? adData.slidePx : 0;
    }

    @Override
    public final int getTouchRate() {
        return adData != null ? adData.touchRate : 0;
    }

    @Override
    public final String getWechatAppId() {
        // Unlike the neighbouring getters, a missing body falls back to the configured default id
        // rather than null.
        return this.adData != null ? this.adData.wechatAppId : SdkConfig.instance.settings.defaultWechatAppId();
    }

    @Override
    public final String getWechatSourceId() {
        return this.adData != null ? this.adData.wechatSourceId : null;
    }

    @Override
    public final String getWechatPath() {
        return this.adData != null ? this.adData.wechatPath : null;
    }

    @Override
    public final String getWechatExtData() {
        return this.adData != null ? this.adData.wechatExtData : null;
    }

    //==================================== 应用信息 ====================================//

    @Override
    public final String getProductName() {
        String name = adData != null && adData.productInfo != null ? adData.productInfo.name : null;
        // Prefers the product-info name and falls back to the detail's app name when that name is
        // null or empty.
        return TextUtils.isEmpty(name) ? (adData != null && adData.detail != null ? adData.detail.appName : null) : name;
    }

    @Override
    public final String getProductDeveloper() {
        return adData != null && adData.productInfo != null ? adData.productInfo.developer : null;
    }

    @Override
    public final int getProductVersionCode() {
        // A missing body or product info gives -1 here and for the file size, and null for the
        // text fields.
        return adData != null && adData.productInfo != null ? adData.productInfo.versionCode : -1;
    }

    @Override
    public final String getProductVersionName() {
        return adData != null && adData.productInfo != null ? adData.productInfo.versionName : null;
    }

    @Override
    public final String getProductPackageName() {
        return AdDataHelper.packageName(this);
    }

    @Override
    public final String getProductFunctionText() {
        return adData != null && adData.productInfo != null ? adData.productInfo.functionText : null;
    }

    @Override
    public final String getProductFunctionUrl() {
        return adData != null && adData.productInfo != null ? adData.productInfo.functionUrl : null;
    }

    @Override
    public final String getProductDownloadUrl() {
        return adData != null && adData.detail != null ? adData.detail.downloadUrl : null;
    }

    @Override
    public final String getProductIconUrl() {
        return adData != null && adData.detail != null ? adData.detail.iconUrl : null;
    }

    @Override
    public final String getProductPrivacyText() {
        return adData != null && adData.productInfo != null ? adData.productInfo.privacyText : null;
    }

    @Override
    public final String getProductPrivacyUrl() {
        return adData != null && adData.productInfo != null ? adData.productInfo.privacyUrl : null;
    }

    @Override
    public final String getProductPermissionText() {
        return adData != null && adData.productInfo != null ? adData.productInfo.permissionText : null;
    }

    @Override
    public final String getProductPermissionUrl() {
        return adData != null && adData.productInfo != null ? adData.productInfo.permissionUrl : null;
    }

    @Override
    public final String getProductIcpUrl() {
        return AdDataHelper.icpInfo(this);
    }

    @Override
    public final String getProductIcpText() {
        return AdDataHelper.icpInfo(this);
    }

    @Override
    public final long getProductFileSize() {
        return adData != null && adData.productInfo != null ? adData.productInfo.fileSize : -1;
    }

    //==================================== 投放数据 ====================================//

    @Override
    public final int getTargetType() {
        // Target and landing types default to 1 when no body is loaded.
        return adData != null ? adData.targetType : 1;
    }

    @Override
    public final int getTargetLandType() {
        return adData != null ? adData.targetLandType : 1;
    }

    @Override
    public final String getTargetLandPageUrl() {
        return adData != null && adData.detail != null ? adData.detail.landPageUrl : null;
    }

    @Override
    public final String getTargetQuickLink() {
        return adData != null && adData.detail != null ? adData.detail.quickLink : null;
    }

    @Override
    public final String getTargetDeepLink() {
        return adData != null && adData.detail != null ? adData.detail.deepLink : null;
    }

    @Override
    public final long getTargetDeepLinkCheckTime() {
        return adData != null ? adData.deepLinkCheckTime : 0;
    }

    @Override
    public final int getTargetDownloadType() {
        return AdDataHelper.targetDownloadType(this);
    }

    @Override
    public final int getTargetDownloadLocalType() {
        return AdDataHelper.targetDownloadLocalType(this);
    }

    //==================================== 广告行为 ====================================//

    @Override
    public final int getJumpType() {
        AdDataBody body = this.adData;
        return body != null ? body.jumpType : 0;
    }

    @Override
    public final int getInteractionType() {
        return adData != null ? adData.interactionType : 0;
    }

    @Override
    public final String getTitle() {
        AdDataBody body = this.adData;
        AdDetail detail = body != null ? body.detail : null;
        return detail != null ? detail.title : null;
    }

    @Override
    public final String getDescription() {
        AdDataBody body = this.adData;
        AdDetail detail = body != null ? body.detail : null;
        return detail != null ? detail.description : null;
    }

    @Override
    public final boolean needCheckShowResult() {
        // Turns true as soon as close status leaves 0.
        return this.closeStatus.get() != 0;
    }

    @Override
    public final boolean hasMotionNotif() {
        return this.hasMotion;
    }

    @Override
    public final int getAdNativeStyle() {
        // Returns -1 when no request params were supplied.
        return this.adParams != null ? this.adParams.getNativeType() : -1;
    }


    //==================================== 广告通知 ====================================//

    @Override
    public final void notifyWebLoaded() {
        super.notifyWebLoaded();
        LogUtil.d(new Object[]{"触发notifyWebLoaded"});
        //网页加载监测
        AdTracker.track(sessionId, this.adParams, this.adData, this.adType, this.clickTime, 1, 1, actionRealType);
    }

    @Override
    public final void notifyBidResult(boolean win, String bidSource, int bidPrice, int lossReason) {
        super.notifyBidResult(win, bidSource, bidPrice, lossReason);
        // A win reports the bid-win URL as is. A loss first substitutes the reason into __BLR__,
        // so reason 2 turns "blr=__BLR__" into "blr=2". Nothing is sent when the URL is empty.
        if (win) {
            TrackingUrls trackingUrls = AdDataHelper.trackingUrls(this);
            if (trackingUrls != null && !TextUtils.isEmpty(trackingUrls.bidWinUrl)) {
                UrlReporter.report(trackingUrls.bidWinUrl);
            }
        } else {
            TrackingUrls trackingUrls = AdDataHelper.trackingUrls(this);
            if (trackingUrls != null && !TextUtils.isEmpty(trackingUrls.bidLossUrl)) {
                UrlReporter.report(trackingUrls.bidLossUrl.replace("__BLR__", String.valueOf(lossReason)));
            }
        }
        // 竞价结果监测
        if (SdkConfig.instance.settings.isFeatureOn("ad_bid")) {
            AdTracker.event("ad_bid", this.sessionId, this.adParams, this.adData, this.adType, this.createTime)
                    .put("code", win ? 0 : lossReason)
                    .put("bidSource", bidSource)
                    .put("bidPrice", bidPrice)
                    .send();
        }
    }

    @Override
    public final void notifyAdAction(int actionType, int hitStatus) {
        super.notifyAdAction(actionType, hitStatus);
        // The base class is notified first; after an invalid click, the action is not forwarded to
        // the listener.
        if (!this.valid) return;
        LogUtil.d(new Object[]{"触发notifyAdAction：type=", actionType, ", status=", hitStatus});
        if (this.adListener != null) {
            this.adListener.onAdAction(actionType, hitStatus);
        }
    }

    @Override
    public final void notifyClick(int clickCount, float x, float y, Bundle params) {
        LogUtil.d(new Object[]{"触发notifyClick：closeStatus=", closeStatus.get(), ", clickStatus=", clickStatus.get()});
        this.clickCount = clickCount;
        this.downX = x;
        this.downY = y;
        this.clickTime = System.currentTimeMillis();
        if (params != null) this.actionRealType = params.getInt("actionRealType", 0);
        if (this.closeStatus.get() == 0) {
            boolean isValid;
            //判断点击的有效性
            if (this.validStatus.get() == 0) {
                isValid = this.adData == null ||
                        this.adData.dcValue != 0 ||
                        this.adData.invalidClickTypes == null ||
                        !this.adData.invalidClickTypes.contains(clickCount);
                this.valid = isValid;
                this.validStatus.set(isValid ? 3 : 2);
            } else {
                isValid = this.validStatus.get() == 3;
                this.valid = isValid;
            }
            LogUtil.d(new Object[]{"触发notifyClick-va：clickType=", clickCount, ", isValid=", isValid});
            boolean hasListener = AdDataHelper.hasListener(adListener);
            int dcs = isValid ? 1 : 0;
            // 点击监测
            if (SdkConfig.instance.settings.isFeatureOn("ad_click")) {
                EventBuilder builder = AdTracker.event("ad_click", this.sessionId, this.adParams, this.adData, this.adType, this.showTime)
                        .put("code", 1)
                        .put("cbType", hasListener ? 1 : 2)
                        .put("clickType", clickCount)
                        .put("dcs", dcs)
                        .put("downX", x)
                        .put("downY", y);
                // Gesture values from the Bundle are copied under the event's own key names
                // through the tracker helpers.
                if (params != null) {
                    AdTracker.putBundleFloat(builder, "shake", params, "shakeFinal");
                    AdTracker.putBundleFloat(builder, "rotateX", params, "rotateFinalX");
                    AdTracker.putBundleFloat(builder, "rotateY", params, "rotateFinalY");
                    AdTracker.putBundleFloat(builder, "rotateZ", params, "rotateFinalZ");
                    AdTracker.putBundleFloat(builder, "slideX", params, "slideFinalX");
                    AdTracker.putBundleFloat(builder, "slideY", params, "slideFinalY");
                    AdTracker.putBundleInt(builder, "actionType", params, "actionType");
                    AdTracker.putBundleInt(builder, "actionCode", params, "actionCode");
                    AdTracker.putBundleInt(builder, "actionRealType", params, "actionRealType");
                    AdTracker.putBundleInt(builder, "actionRealCode", params, "actionRealCode");
                }
                builder.send();
            }
            // Click URLs are reported only for the first click; clickStatus 3 blocks repeats. The
            // up-coordinate macros reuse the down coordinates, and __DC__ becomes -1 without a
            // body.
            if (this.clickStatus.get() == 0) {
                TrackingUrls trackingUrls = AdDataHelper.trackingUrls(this);
                if (trackingUrls != null) {
                    int clks = this.clickCount;
                    float downX = this.downX;
                    float downY = this.downY;
                    int dc = this.adData == null ? -1 : this.adData.dcValue;
                    List<String> clickUrls = trackingUrls.clickUrls;
                    if (clickUrls != null && !clickUrls.isEmpty()) {
                        for (String url : clickUrls) {
                            String newUrl = url.replace("__CLKS__", String.valueOf(clks))
                                    .replace("__DOWNX__", String.valueOf(downX))
                                    .replace("__DOWNY__", String.valueOf(downY))
                                    .replace("__UPX__", String.valueOf(downX))
                                    .replace("__UPY__", String.valueOf(downY))
                                    .replace("__DC__", String.valueOf(dc))
                                    .replace("__DCS__", isValid ? "1" : "0");
                            UrlReporter.report(newUrl);
                        }
                    }
                }
                this.clickStatus.set(3);
            }

            // Only a valid click reaches the listener's onAdClicked.
            if (isValid && this.adListener != null) {
                this.adListener.onAdClicked();
            }
            // A click grants the reward for type-3 ads whose reward types include 2.
            if (canRewardOn(2)) {
                notifyRewardVerify(true, new Bundle());
            }
        }
    }

    @Override
    public final void notifyViewDestroy() {
        super.notifyViewDestroy();
        YoChannelDataManager.getInstance().removeDataProxy(this.dataKey);

        YoChannelDataManager.getInstance().removeDataProxy("11112222");
        // 释放该视频地址在全局解析器中的缓存
        VideoUrlResolver resolver = VideoUrlResolver.Holder.INSTANCE;
        String videoUrl = AdDataHelper.videoUrl(this);
        if (!TextUtils.isEmpty(videoUrl)) {
            // The source is released only when both it and the registry exist; the map entry is
            // removed either way.
            VideoSource source = resolver.sources.get(videoUrl);
            if (source != null) {
                VideoSourceRegistry registry = resolver.registry;
                if (registry != null) {
                    registry.release(source);
                }
            }
            resolver.sources.remove(videoUrl);
        }

        // remove播放器
        if (this.mediaPlayer != null) {
            this.mediaPlayer.destroy();
            this.mediaPlayer = null;
        }
    }

    @Override
    public final void notifyRewardVerify(boolean rewarded, Bundle params) {
        LogUtil.d(new Object[]{"触发notifyRewardVerify：closeStatus=", closeStatus.get(), ", rewardStatus=", rewardStatus.get()});
        if (this.closeStatus.get() != 0) {
            return;
        }
        if (this.rewardStatus.get() != 0) {
            return;
        }
        this.rewardStatus.set(3);
        if (this.adListener != null) {
            this.adListener.onRewardVerify(rewarded, params);
        }
    }

    @Override
    public final void notifyShowFailure(int code, String msg) {
        super.notifyShowFailure(code, msg);
        LogUtil.d(new Object[]{"触发notifyShowFailure：closeStatus=", this.closeStatus.get(), ", showStatus=", this.showStatus.get()});
        if (this.closeStatus.get() == 0) {
            if (this.showStatus.get() == 0) {
                showStatus.set(2);
            }
            AdTracker.trackShow(sessionId, this.adParams, this.adData, this.adType, this.createTime, code, msg, AdDataHelper.hasListener(adListener));
            if (this.adListener != null) {
                this.adListener.onAdShowFail(code, msg);
            }
        } else if (this.adListener != null) {
            this.adListener.onAdShowFail(861, "广告重复展示");
        }
    }

    @Override
    public final void notifyShow() {
        LogUtil.d(new Object[]{"触发notifyShow：closeStatus=", closeStatus.get(), ", showStatus=", showStatus.get()});
        // 检测是否重复展示
        if (this.closeStatus.get() == 0) {
            if (this.showStatus.get() == 0) {
                showStatus.set(3);
                // The shared reference is created on first use and otherwise overwritten, so it
                // holds this ad's session id after the call.
                AtomicReference<String> reference = SessionIdHolder.sessionIdRef;
                if (reference == null) {
                    SessionIdHolder.sessionIdRef = new AtomicReference<>(this.sessionId);
                } else {
                    reference.set(this.sessionId);
                }
                TrackingUrls trackingUrls = AdDataHelper.trackingUrls(this);
                if (trackingUrls != null) {
                    //展示监测
                    UrlSender.send(trackingUrls.showUrl);
                }
            }
            this.showTime = System.currentTimeMillis();
            AdTracker.trackShow(sessionId, this.adParams, this.adData, this.adType, this.createTime, 1, null, AdDataHelper.hasListener(adListener));
            if (this.adListener != null) {
                this.adListener.onAdShowed();
            }
        } else {
            notifyShowFailure(861, "广告重复展示");
        }
    }

    @Override
    public final void notifyAppEnterBackground() {
        super.notifyAppEnterBackground();
        // Repeated background calls are ignored; only the first one stamps the time and tracks
        // event 2.
        if (this.backgroundStatus.get() == 2) {
            return;
        }

        this.enterBackgroundTime = System.currentTimeMillis();
        this.backgroundStatus.set(2);
        AdTracker.track(sessionId, this.adParams, this.adData, this.adType, this.clickTime, 1, 2, actionRealType);
    }

    @Override
    public final void notifyAppEnterForeground(long timeMill) {
        super.notifyAppEnterForeground(timeMill);
        // Tracked once per foreground return. With no prior background call, status 0 also passes,
        // and the event carries enterBackgroundTime 0.
        if (this.backgroundStatus.get() != 3) {
            this.backgroundStatus.set(3);
            AdTracker.track(sessionId, this.adParams, this.adData, this.adType, this.enterBackgroundTime, 1, 3, actionRealType);
        }
    }

    @Override
    public final void notifyClose() {
        super.notifyClose();
        LogUtil.d(new Object[]{"触发notifyClose：closeStatus=", closeStatus.get()});
        // Callbacks are dropped and tasks stopped before anything else, so later download events
        // reach no callback.
        if (this.actionCallbacks != null) {
            this.actionCallbacks.clear();
            this.actionCallbacks = null;
        }
        if (this.adRuntimeTasks != null) {
            for (AdRuntimeTask task : this.adRuntimeTasks) {
                if (task != null) task.stop();
            }
            this.adRuntimeTasks.clear();
            this.adRuntimeTasks = null;
        }
        // 先销毁，然后再回调
        notifyViewDestroy();
        // Close is marked once. onAdClosed fires only if a show succeeded, so an ad that only
        // failed to show never reports a close. Repeat calls still run the cleanup above.
        if (this.closeStatus.get() == 0) {
            this.closeStatus.set(3);
            if (this.adListener != null && this.showStatus.get() == 3) {
                this.adListener.onAdClosed();
            }
        }
    }

    @Override
    public final void notifyDownloadStart(int taskId, String filePath) {
        downloadTaskId = taskId;
        downloadFilePath = filePath;

        if (null != actionCallbacks) {
            for (ActionCallback callback : actionCallbacks) {
                if (callback != null) callback.onDownloadStart();
            }
        }

        LogUtil.d(new Object[]{"触发notifyDownloadStart：status=", downloadStatus.get()});
        if (this.activeStatus.get() == 3) {
            return;
        }
        AdTracker.track(sessionId, this.adParams, this.adData, this.adType, this.clickTime, 1, 11, actionRealType);
        if (this.downloadStatus.get() != 0) {
            return;
        }

        this.downloadStatus.set(1);
        TrackingUrls trackingUrls = AdDataHelper.trackingUrls(this);
        if (trackingUrls != null) {
            UrlSender.send(trackingUrls.downloadStartUrl);
        }
    }

    @Override
    public final void notifyDownloadProgress(int currentBytes, int totalBytes) {
        // The percentage is rounded up: 1 of 3 bytes gives 34, and 512 of 2048 gives 25. With
        // totalBytes 0 the double division gives Infinity, which the int cast turns into
        // Integer.MAX_VALUE (or 0 when currentBytes is also 0).
        downloadProgress = (int) Math.ceil(currentBytes * 100.0 / totalBytes);
        buttonText = AppStrings.getString(R.string.yo_download_running);

        // The set is read when the task runs, so a close in between makes it a no-op. Callbacks
        // receive the raw byte count, not the percentage.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (null != actionCallbacks) {
                    for (ActionCallback callback : actionCallbacks) {
                        if (callback != null) {
                            callback.onProgress(currentBytes);
                            callback.onButtonText(buttonText);
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void notifyDownloadPause() {
        LogUtil.d(new Object[]{"触发notifyDownloadPause"});
        buttonText = AppStrings.getString(R.string.yo_download_continue);
        // The text change is handed to ButtonTextUpdater on the UI thread; pause is tracked as
        // event 13's neighbour, code 12.
        ThreadUtils.runInUIThread(new ButtonTextUpdater(this));
        AdTracker.track(sessionId, this.adParams, this.adData, this.adType, this.clickTime, 1, 12, actionRealType);
    }

    @Override
    public final void notifyDownloadCancel() {
        super.notifyDownloadCancel();
        LogUtil.d(new Object[]{"触发notifyDownloadCancel"});
        // Cancel sets the same continue text as pause but tracks event 14.
        buttonText = AppStrings.getString(R.string.yo_download_continue);
        ThreadUtils.runInUIThread(new ButtonTextUpdater(this));
        AdTracker.track(sessionId, this.adParams, this.adData, this.adType, this.clickTime, 1, 14, actionRealType);
    }


    @Override
    public final void notifyDownloadComplete() {
        // Event 13 is skipped once the app is active. The complete URL is sent only when a start
        // was seen (status 1), which then moves to 3.
        buttonText = AppStrings.getString(R.string.yo_install);

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (null != actionCallbacks) {
                    for (ActionCallback callback : actionCallbacks) {
                        if (callback != null) {
                            callback.onDownloadComplete();
                            callback.onButtonText(buttonText);
                        }
                    }
                }
            }
        });

        LogUtil.d(new Object[]{"触发notifyDownloadComplete：status=", downloadStatus.get()});
        if (this.activeStatus.get() == 3) {
            return;
        }
        AdTracker.track(sessionId, this.adParams, this.adData, this.adType, this.clickTime, 1, 13, actionRealType);
        if (this.downloadStatus.get() != 1) {
            return;
        }

        this.downloadStatus.set(3);
        TrackingUrls trackingUrls = AdDataHelper.trackingUrls(this);
        if (trackingUrls != null) {
            UrlSender.send(trackingUrls.downloadCompleteUrl);
        }
    }

    @Override
    public final void notifyDownloadError(final int code, String msg) {
        // The error's own code is passed as the tracking code with event 15. The error URL goes
        // out only from status 1, which then moves to 2.
        buttonText = AppStrings.getString(R.string.yo_download_continue);

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (null != actionCallbacks) {
                    for (ActionCallback callback : actionCallbacks) {
                        if (callback != null) {
                            callback.onDownloadError();
                            callback.onButtonText(buttonText);
                        }
                    }
                }
            }
        });
        LogUtil.d(new Object[]{"触发notifyDownloadError：status=", downloadStatus.get(), ", code=", code, ", msg=", msg});
        AdTracker.track(sessionId, this.adParams, this.adData, this.adType, this.clickTime, code, 15, actionRealType);
        if (this.downloadStatus.get() != 1) {
            return;
        }

        this.downloadStatus.set(2);
        TrackingUrls trackingUrls = AdDataHelper.trackingUrls(this);
        if (trackingUrls != null) {
            UrlSender.send(trackingUrls.downloadErrorUrl);
        }
    }

    @Override
    public final void notifyInstallStart() {
        super.notifyInstallStart();
        LogUtil.d(new Object[]{"触发notifyInstallStart：status=", installStatus.get()});
        AdTracker.track(sessionId, this.adParams, this.adData, this.adType, this.clickTime, 1, 21, actionRealType);
        if (this.installStatus.get() != 0) {
            return;
        }

        this.installStatus.set(1);
        TrackingUrls trackingUrls = AdDataHelper.trackingUrls(this);
        if (trackingUrls != null) {
            UrlSender.send(trackingUrls.installStartUrl);
        }
    }

    @Override
    public final void notifyInstallSuccess() {
        // Event 22 is tracked unless success was already recorded. The URL needs a prior install
        // start, so a success without a start is tracked but sends no URL.
        buttonText = AppStrings.getString(R.string.yo_open);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (null != actionCallbacks) {
                    for (ActionCallback callback : actionCallbacks) {
                        if (callback != null) {
                            callback.onButtonText(buttonText);
                        }
                    }
                }
            }
        });
        LogUtil.d(new Object[]{"触发notifyInstallSuccess：status=", installStatus.get()});
        if (this.installStatus.get() != 3) {
            AdTracker.track(sessionId, this.adParams, this.adData, this.adType, this.clickTime, 1, 22, actionRealType);
        }
        if (this.installStatus.get() != 1) {
            return;
        }

        this.installStatus.set(3);
        TrackingUrls trackingUrls = AdDataHelper.trackingUrls(this);
        if (trackingUrls != null) {
            UrlSender.send(trackingUrls.installSuccessUrl);
        }
    }

    @Override
    public final void notifyInstallFailure() {
        LogUtil.d(new Object[]{"触发notifyInstallFailure：status=", installStatus.get()});
        // Event 23 is tracked unless a failure was already recorded. Only an install that had
        // started moves to status 2, and no URL is sent.
        if (this.installStatus.get() != 2) {
            AdTracker.track(sessionId, this.adParams, this.adData, this.adType, this.clickTime, 1, 23, actionRealType);
        }
        if (this.installStatus.get() != 1) {
            return;
        }

        this.installStatus.set(2);
    }

    @Override
    public final void notifyActiveSuccess() {
        super.notifyActiveSuccess();
        LogUtil.d(new Object[]{"触发notifyInstallActive：status=", activeStatus.get()});
        if (this.activeStatus.get() != 0) {
            return;
        }

        this.activeStatus.set(3);
        AdTracker.track(this.sessionId, this.adParams, this.adData, this.adType, this.clickTime, 1, 32, actionRealType);
        TrackingUrls trackingUrls = AdDataHelper.trackingUrls(this);
        if (trackingUrls != null) {
            UrlSender.send(trackingUrls.activeUrl);
        }
    }

    @Override
    public final void notifyDeeplinkStart() {
        LogUtil.d(new Object[]{"触发notifyDeeplinkStart：status=", deeplinkStatus.get()});
        // Only moves 0 to 1 and tracks nothing; the outcome methods below accept any earlier
        // status.
        if (this.deeplinkStatus.get() != 0) {
            return;
        }

        this.deeplinkStatus.set(1);
    }

    @Override
    public final void notifyDeeplinkIntervalTime(long timeMillis) {

    }

    @Override
    public final void notifyDeeplinkSuccess() {
        LogUtil.d(new Object[]{"触发notifyDeeplinkSuccess：status=", deeplinkStatus.get()});
        // After a success, repeats are ignored. After a failure, event 4 is still tracked, but the
        // success URL is not sent, so the first outcome decides which URL goes out.
        if (this.deeplinkStatus.get() == 3) {
            return;
        }

        AdTracker.track(sessionId, this.adParams, this.adData, this.adType, this.clickTime, 1, 4, actionRealType);

        if (this.deeplinkStatus.get() == 2) return;

        this.deeplinkStatus.set(3);
        TrackingUrls trackingUrls = AdDataHelper.trackingUrls(this);
        if (trackingUrls != null) {
            UrlSender.send(trackingUrls.deeplinkSuccessUrl);
        }
    }

    @Override
    public final void notifyDeeplinkFailure(int code) {
        LogUtil.d(new Object[]{"触发notifyDeeplinkFailure：status=", deeplinkStatus.get()});
        // Mirrors the success path: repeats after a failure are ignored, and after a success only
        // event 5 is tracked, with the given code.
        if (this.deeplinkStatus.get() == 2) return;
        AdTracker.track(sessionId, this.adParams, this.adData, this.adType, this.clickTime, code, 5, actionRealType);

        if (this.deeplinkStatus.get() == 3) return;
        this.deeplinkStatus.set(2);
        TrackingUrls trackingUrls = AdDataHelper.trackingUrls(this);
        if (trackingUrls != null) {
            UrlSender.send(trackingUrls.deeplinkFailUrl);
        }
    }

    @Override
    public final boolean isCanSkipDeepLink() {
        // Skipping is allowed unless the skip type is 1; in that case it is allowed only when the
        // ad's package is installed.
        Context context = ContextUtil.getContext();
        boolean isCanSkip = true;
        if (this.adData != null && this.adData.deepLinkSkipType == 1) {
            isCanSkip = PackageUtil2.isInstalled(context, AdDataHelper.packageName(this));
        }
        return isCanSkip;
    }

    @Override
    public final void notifyVideoSkip() {
        LogUtil.d(new Object[]{"触发notifyVideoSkip：closeStatus=", closeStatus.get()});
        // This method and the video start, error and time-over notifications below are forwarded
        // only while close status is 0.
        if (this.closeStatus.get() != 0) {
            return;
        }
        if (this.adListener != null) {
            this.adListener.onVideoSkipped();
        }
    }

    @Override
    public final void notifyVideoStart() {
        LogUtil.d(new Object[]{"触发notifyVideoStart：closeStatus=", closeStatus.get()});
        if (this.closeStatus.get() != 0) {
            return;
        }
        if (this.adListener != null) {
            this.adListener.onVideoStart();
        }
    }

    @Override
    public final void notifyVideoComplete() {
        LogUtil.d(new Object[]{"触发notifyVideoComplete：closeStatus=", closeStatus.get()});
        if (this.closeStatus.get() != 0) {
            return;
        }
        if (this.adListener != null) {
            this.adListener.onVideoComplete();
        }
        // Completing the video grants the reward when reward type 1 is allowed.
        if (canRewardOn(1)) {
            notifyRewardVerify(true, new Bundle());
        }
    }

    @Override
    public final void notifyVideoError(int code, String msg) {
        LogUtil.d(new Object[]{"触发notifyVideoError：closeStatus=", closeStatus.get()});
        if (this.closeStatus.get() != 0) {
            return;
        }
        if (this.adListener != null) {
            this.adListener.onVideoError(code, msg);
        }
    }

    @Override
    public final void notifyVideoProgress(int progress, int duration) {
        // Stores the player's values as is; the tip texts and acceleration math read them later.
        videoDuration = duration;
        videoProgress = progress;
    }

    @Override
    public final void notifyTimeOver() {
        LogUtil.d(new Object[]{"触发notifyTimeOver：closeStatus=", closeStatus.get()});
        if (this.closeStatus.get() != 0) {
            return;
        }
        if (this.adListener != null) {
            this.adListener.onTimeOver();
        }
    }

    //==================================== 广告行为 ====================================//

    @Override
    public final List<MotionItem> getMotionList() {
        // Returns a new list, so callers changing it leave the body's list untouched. A missing or
        // empty list gives null.
        List items = this.adData != null ? this.adData.actionItems : null;
        return items != null && items.size() > 0 ? new ArrayList<>(items) : null;
    }

    @Override
    public final void addActionCallback(ActionCallback callback) {
        // Null callbacks are ignored and the set is created on first use; adding the same callback
        // twice keeps one entry.
        if (callback == null) return;
        if (actionCallbacks == null) {
            actionCallbacks = new CopyOnWriteArraySet<>();
        }
        actionCallbacks.add(callback);
    }

    @Override
    public final void removeActionCallback(ActionCallback callback) {
        if (callback == null) return;
        if (actionCallbacks != null) {
            actionCallbacks.remove(callback);
        }
    }

    @Override
    public final void addAdRuntimeTask(AdRuntimeTask adRuntimeTask) {
        // The base class is told before the null check; the local set is created lazily, as for
        // callbacks.
        super.addAdRuntimeTask(adRuntimeTask);
        if (adRuntimeTask == null) return;
        if (adRuntimeTasks == null) adRuntimeTasks = new CopyOnWriteArraySet<>();
        adRuntimeTasks.add(adRuntimeTask);
    }

    @Override
    public final void removeAdRuntimeTask(AdRuntimeTask adRuntimeTask) {
        super.removeAdRuntimeTask(adRuntimeTask);
        if (adRuntimeTask == null) return;
        if (adRuntimeTasks != null) adRuntimeTasks.remove(adRuntimeTask);
    }

    @Override
    public final boolean isNeedRewardRetainType() {
        // Retaining is needed only while no reward has been given and the material retain type is
        // 1.
        return rewardStatus.get() == 0 && getMaterialRetainType() == 1;
    }

    @Override
    public final int getDownloadTaskId() {
        return downloadTaskId;
    }

    @Override
    public final String getDownloadFilePath() {
        return downloadFilePath;
    }

    @Override
    public final int getDownloadProgress() {
        return downloadProgress;
    }

    /**
     * Rewards apply only to ad type 3, before close and before any earlier reward, and only when
     * the detail lists this trigger. The callers pass 1 for video complete, 2 for click and 3 for
     * acceleration.
     */
    public final boolean canRewardOn(int type) {
        if (adType != 3) return false;
        if (this.closeStatus.get() != 0) return false;
        if (this.rewardStatus.get() != 0) return false;
        AdDetail detail = (this.adData != null && this.adData.detail != null) ? this.adData.detail : null;
        List<Integer> canRewardTypes = detail != null ? detail.canRewardTypes : null;
        return canRewardTypes != null && canRewardTypes.size() > 0 && canRewardTypes.contains(type);
    }

    /**
     * Action type whose presence sets hasMotion in refreshButtonText.
     */
    private final static int MOTOR_ACTION_TYPE = 41;

    /**
     * Fallback play duration in milliseconds, and the minimum duration for acceleration.
     */
    public final static int DURATION_15S = 15 * 1000; // 播放15秒

    @Override
    public final int getPlayDuration(int defaultTime) {
        // A missing detail gives 15 seconds, so 15000. A zero or negative configured value returns
        // defaultTime instead.
        int playTimeSeconds = adData != null && adData.detail != null ? adData.detail.playDurationSeconds : 15;
        if (playTimeSeconds > 0) {
            return playTimeSeconds * 1000;
        }
        return defaultTime;
    }

    // ==============================================================================================
    //   奖励/提示
    // ==============================================================================================

    @Override
    public final String getDurationTipText() {
        // Remaining seconds are truncated: duration 30000 and progress 12500 give 17. For type-3
        // ads, a template "__time__ s left" becomes "17 s left"; other ads get the bare number.
        String tipText = String.valueOf((videoDuration - videoProgress) / 1000);
        if (adType == 3) {
            String tip = this.adData != null && this.adData.detail != null ? this.adData.detail.durationTipText : null;
            if (!TextUtils.isEmpty(tip)) {
                tipText = tip.replace("__time__", tipText);
            }
        }
        return tipText;
    }

    @Override
    public final String getRewardRemainText() {
        String tip = null;
        // Returns null unless the ad is type 3 and has a remain template; the seconds are computed
        // as in getDurationTipText.
        if (adType == 3) {
            String remain = this.adData != null && this.adData.detail != null ? this.adData.detail.rewardRemainText : null;
            if (!TextUtils.isEmpty(remain)) {
                int seconds = (videoDuration - videoProgress) / 1000;
                tip = remain.replace("__time__", String.valueOf(seconds));
            }
        }
        return tip;
    }

    @Override
    public final void notifyAccelResult(boolean success, int seconds) {
        super.notifyAccelResult(success, seconds);
        // A successful acceleration rewards when type 3 is allowed, passing a null Bundle where
        // the other triggers pass an empty one.
        if (success && canRewardOn(3)) {
            notifyRewardVerify(true, null);
        }
    }

    @Override
    public final int getAccelTakeSeconds() {
        if (adType != 3) return 0;
        if (getTargetType() != 3) return 0;
        if (videoDuration < DURATION_15S) return 0;
        int accels = (int) Math.ceil((videoDuration - 3000) * 0.35F / 1000.0);
        this.accelSeconds = accels < 5 ? 5 : accels > 10 ? 10 : accels;
        return this.accelSeconds;
    }

    @Override
    public final int getAccelReduceSeconds() {
        // Subtracts the 3000 ms and the stored take seconds from the duration. For 30000 with a
        // take of 10, that leaves 17. A negative result becomes 10. If getAccelTakeSeconds has not
        // run, the take is 0 and 30000 gives 27.
        int duration = videoDuration - 3000 - accelSeconds * 1000;
        if (duration < 0) {
            duration = 10 * 1000;
        }
        return (int) ((double) duration / 1000);
    }

}
