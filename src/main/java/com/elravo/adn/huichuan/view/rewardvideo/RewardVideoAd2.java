/*
 * Wraps one HCAd with its slot configuration, answers metadata queries about it (DSP id, priority,
 * score, expiry, indices), and shows it at most once. showRewardVideo must run on the main thread.
 * It either reports the show straight to the listener, or it creates a RewardVideoActivityBridge
 * and launches the reward activity through AdUtil. The interaction and download listeners are
 * handed over at that moment, so they must be set before the call. The bridge is kept so that
 * toggleMuted can reach the playing view.
 */
package com.elravo.adn.huichuan.view.rewardvideo;

import android.content.Context;
import android.os.Looper;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.data.HCAd;
import com.elravo.adn.huichuan.data.HCAdContent;
import com.elravo.adn.huichuan.view.RewardInteractionListener2;
import com.elravo.api.IDownloadConfirmListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardVideoAd2 {

    public static final boolean DEBUG = com.elravo.adn.huichuan.api.ApiConfig.DEBUG;
    
    /**
     * This is set by the first showRewardVideo call that passes the context and thread checks.
     * Every later call logs and returns false.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AdSlotConfig slot;
    public final HCAd ad;
    public RewardInteractionListener2 interactionListener;
    public RewardVideoActivityBridge activityBridge;
    /**
     * This upper bound on the ad's lifetime is taken from the slot config at construction.
     */
    public long defaultExpireMillis;
    public String extraData;
    public boolean muted;
    public IDownloadConfirmListener downloadConfirmListener;

    public RewardVideoAd2(AdSlotConfig slotConfig, HCAd hcAd) {
        slot = slotConfig;
        ad = hcAd;

        defaultExpireMillis = slotConfig.getDefaultExpireMillis();
    }

    public void setInteractionListener(RewardInteractionListener2 listener) {
        interactionListener = listener;
    }

    public String getDspId() {
        return ad.getAdDspId();
    }

    public AdSlotConfig getSlot() {
        return slot;
    }

    public int getAdSourceType() {
        return ad.ad_source_type;
    }

    /**
     * -1.0 stands for missing content and is also the default passed to the parser for
     * dsp_priority.
     */
    public double getDspPriority() {
        HCAdContent content = ad.ad_content;
        return content != null ? com.elravo.baseutil.NumberUtil.parseDouble(content.dsp_priority, -1.0D) : -1.0D;
    }

    /**
     * expired_time is in seconds and is capped by the slot default. For example, expired_time 60
     * with a 30000 ms default gives min(60000, 30000) = 30000, and a value of 0 or less uses the
     * default.
     */
    public long getExpireTimeMillis() {
        return ad.expired_time > 0 ? Math.min(ad.expired_time * 1000L, defaultExpireMillis) : defaultExpireMillis;
    }

    public HCAd getAd() {
        return ad;
    }

    public int getIndex1() {
        return ad.ind1;
    }

    public int getIndex2() {
        return ad.ind2;
    }

    public int getIndex3() {
        return ad.ind3;
    }

    public double getAdScore() {
        HCAdContent content = ad.ad_content;
        return content != null ? content.getAdScore() : -1.0D;
    }

    public String getOtherSrcAdId() {
        return ad.getOtherSrcAdId();
    }

    public String getStyle() {
        return ad.style;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getSourceInfo() {
        return ad.getSourceInfo();
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isAdContentEnabled() {
        HCAdContent content = ad.ad_content;
        return content != null ? content.isEnabled() : false;
    }

    /**
     * The flag flips only once a bridge exists, which means after an activity launch. Before that,
     * or when the ad was shown without an activity, nothing changes. setMuted, by contrast, stores
     * the flag without reaching the view.
     */
    public void toggleMuted() {
        RewardVideoActivityBridge bridge = activityBridge;
        if (bridge != null) {
            muted = !muted;
            bridge.setMuted(muted);
        }
    }

    public void setDownloadConfirmListener(IDownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public boolean showRewardVideo(Context context) {
        boolean launched = false;
        if (context == null) {
            com.elravo.logger.util.RunLog.e("HCRewardVideoAd", "【HC】【RewardVideo】showRewardVideoAd context is null");
            return false;
        }

        // Off the main thread the call fails: debug builds throw, and other builds return false.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            com.elravo.logger.util.RunLog.i("HCRewardVideoAd", "【HC】【RewardVideo】showRewardVideoAd need on UI thread");
            if (DEBUG) {
                com.elravo.adn.huichuan.utils.log.AdLog.warn("HCRewardVideoAd", "【HC】【RewardVideo】showRewardVideoAd need on UI thread");
            }
            if (com.elravo.adn.huichuan.api.ApiConfig.DEBUG) {
                throw new IllegalStateException("不能在子线程调用 HCRewardVideoAd.showRewardVideoAd");
            }
            return false;
        } else {
            if (!started.get()) {
                started.set(true);

                com.elravo.logger.util.RunLog.i("HCRewardVideoAd", "【HC】【RewardVideo】showRewardVideoAd starting HCRewardVideoActivity");
                if (DEBUG) {
                    com.elravo.adn.huichuan.utils.log.AdLog.debug("HCRewardVideoAd", "【HC】【RewardVideo】showRewardVideoAd starting HCRewardVideoActivity");
                }

                // When AdUtil decides the ad can be shown without an activity, only onAdShow is
                // reported and no bridge is created. The call still returns true.
                if (com.elravo.adn.huichuan.utils.AdUtil.isShownWithoutActivity(getAd(), interactionListener)) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(getAd());
                    }
                } else {
                    activityBridge = new RewardVideoActivityBridge();
                    // The casts require slot to be an AdSlot and ad to implement RewardAdInfo.
                    // Otherwise a ClassCastException is thrown here, after started has already
                    // been set.
                    com.elravo.adn.huichuan.utils.AdUtil.startRewardActivity(context, activityBridge, (AdSlot) slot, (RewardAdInfo) ad, interactionListener, downloadConfirmListener);
                }
                launched = true;
            } else {
                com.elravo.logger.util.RunLog.i("HCRewardVideoAd", "【HC】【RewardVideo】showRewardVideoAd has started already");
            }
            return launched;
        }
    }

    public String getAccountId() {
        HCAdContent content = ad.ad_content;
        return content != null ? content.account_id : null;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

}
