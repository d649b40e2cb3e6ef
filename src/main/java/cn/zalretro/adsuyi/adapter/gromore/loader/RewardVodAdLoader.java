/*
 * Requests a rewarded video from the TTAdSdk ad manager for one platform position, either directly
 * through loadAd or as a bidding participant through init followed by bid. Both paths store the
 * ad, adapter params and listener in fields and converge on requestAd. requestAd checks those
 * fields, builds an AdSlot from the position and the ad's reward extras, and hands a
 * RewardVodAdAdapter to loadRewardVideoAd as the load callback. In the bid path a
 * GromoreCallbackBidHelper is created first and passed into that adapter. A later requestAd with
 * both present delivers the already loaded result instead of loading again.
 */
package cn.zalretro.adsuyi.adapter.gromore.loader;

import android.text.TextUtils;

import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.entity.ADSuyiRewardExtra;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.adapter.gromore.adapter.RewardVodAdAdapter;
import cn.zalretro.adsuyi.adapter.gromore.bid.GromoreCallbackBidHelper;
import cn.zalretro.adsuyi.adapter.gromore.bid.GromoreBidHelper;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲激励广告适配器模块
 */
public class RewardVodAdLoader implements ADSuyiAdapterLoader<ADSuyiRewardVodAd, ADSuyiRewardVodAdListener>, ADSuyiBidManager {

    private ADSuyiRewardVodAd ad;
    private ADSuyiAdapterParams adapterParams;
    private ADSuyiRewardVodAdListener listener;
    /**
     * Load callback for the current request; set only in loadRewardVideo and cleared by release,
     * so its presence marks that a load was already started.
     */
    private RewardVodAdAdapter adLoadCallback;
    /**
     * Non-null only from bid until release; while null, the load runs without bidding.
     */
    private GromoreBidHelper bidHelper;

    @Override
    public void bid(ADSuyiBidAdapterCallback callback) {
        // Stays null if init supplied no adapter params, so the helper is then built without a
        // position.
        ADSuyiPlatformPosId platformPosId = null;
        if (adapterParams != null) {
            platformPosId = adapterParams.getPlatformPosId();
        }
        // Created before requestAd so loadRewardVideo passes it into the adapter.
        bidHelper = new GromoreCallbackBidHelper(callback,platformPosId);
        requestAd();
    }

    @Override
    public void init(ADSuyiPlatformPosId platformPosId, String flavor, ADSuyiBidParams bidParams) {
        if (null != bidParams) {
            // Each value is taken only when it has the expected type; otherwise the field keeps
            // its earlier value.
            if(bidParams.getSuyiAd() instanceof ADSuyiRewardVodAd) {
                this.ad = (ADSuyiRewardVodAd) bidParams.getSuyiAd();
            }
            this.adapterParams = bidParams.getAdapterParams();
            if(bidParams.getListener() instanceof ADSuyiRewardVodAdListener) {
                this.listener = (ADSuyiRewardVodAdListener) bidParams.getListener();
            }
        }
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void release() {
        if (null != adLoadCallback) {
            adLoadCallback.release();
            adLoadCallback = null;
        }
        this.ad = null;
        this.adapterParams = null;
        this.listener = null;
        if (bidHelper != null) {
            bidHelper.release();
            bidHelper = null;
        }
    }

    @Override
    public void loadAd(ADSuyiRewardVodAd ad, ADSuyiAdapterParams adapterParams, ADSuyiRewardVodAdListener listener) {
        this.ad = ad;
        this.adapterParams = adapterParams;
        this.listener = listener;
        requestAd();
    }

    private void requestAd() {
        if (ADSuyiAdUtil.isReleased(ad)) {
            return;
        }
        // Missing params, position or listener ends the request silently, with no failure
        // reported.
        if (null == adapterParams || null == adapterParams.getPlatformPosId() || null == listener) {
            return;
        }
        // 竞价流程中已有加载结果时直接交付
        if(bidHelper != null && null != adLoadCallback) {
            // Reached for example when loadAd follows a bid whose load already started, so the
            // platform is not asked twice.
            adLoadCallback.deliverLoadedAd();
            return;
        }
        loadRewardVideo();
    }

    private void loadRewardVideo() {
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(ad.getActivity());
        // Defaults used when no reward extra is set: empty user id, media extra and reward name,
        // and an amount of 1.
        String mUserId = "";
        ADSuyiExtraParams adSuyiExtraParams = ad.getLocalExtraParams();
        String mMediaExtra = "";
        String mRewardName = "";
        int mRewardAmount = 1;
        if (null != adSuyiExtraParams) {
            ADSuyiRewardExtra adSuyiRewardExtra = adSuyiExtraParams.getRewardExtra();
            if (null != adSuyiRewardExtra) {
                // User id and custom data are copied as given, while name and amount replace the
                // defaults only when non-empty or positive; an amount of 0 keeps 1, an amount of 5
                // sends 5.
                mUserId = adSuyiRewardExtra.getUserId();
                mMediaExtra = adSuyiRewardExtra.getCustom();
                if (!TextUtils.isEmpty(adSuyiRewardExtra.getRewardName())) {
                    mRewardName = adSuyiRewardExtra.getRewardName();

                }
                if (adSuyiRewardExtra.getRewardAmount() > 0) {
                    mRewardAmount = adSuyiRewardExtra.getRewardAmount();
                }
            }
        }
        // 播放方向：1 竖屏，2 横屏
        int mOrientation = 1;
        // Any orientation value other than 2, including 0, falls back to portrait.
        if (2 == platformPosId.getScreenOrientation()) {
            mOrientation = 2;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(platformPosId.getPlatformPosId()) //广告位id
                .setRewardName(mRewardName) //奖励名称
                .setRewardAmount(mRewardAmount)  //奖励的数量
                .setMediaExtra(mMediaExtra) //额外参数，透传字段
                .setUserID(mUserId)//用户id
                .setOrientation(mOrientation) //期望视频的播放方向
                .build();
        // Stored in the field before the load starts so a later bid-phase requestAd finds it and
        // delivers.
        adLoadCallback = new RewardVodAdAdapter(platformPosId.getPlatformPosId(), listener, bidHelper);
        mTTAdNative.loadRewardVideoAd(adSlot, adLoadCallback);
    }
}
