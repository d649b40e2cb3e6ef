/*
 * Requests a Baidu rewarded video for an ADSuyi rewarded-video ad. Results go straight to the ad
 * listener, or through a LoadCallback during bidding or parallel preloading. Every entry route
 * (loadAd, init followed by bid, and parallelLoad) stores the ad, adapter params and listener in
 * shared fields and ends in tryLoad, which checks them and hands off to loadRewardVideo. For
 * bidding, init must come before bid, since bid reads adapterParams for its callback and tryLoad
 * needs what init stored. release drops this state, so later tryLoad calls stop at their guards
 * until the fields are filled again.
 */
package cn.zalretro.adsuyi.adapter.baidu.loader;

import android.text.TextUtils;

import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.entity.ADSuyiRewardExtra;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.adapter.baidu.callback.BidLoadCallback;
import cn.zalretro.adsuyi.adapter.baidu.callback.LoadCallback;
import cn.zalretro.adsuyi.adapter.baidu.callback.ParallelLoadCallback;
import cn.zalretro.adsuyi.adapter.baidu.listener.RewardVodListenerWrapper;
import cn.zalretro.adsuyi.adapter.baidu.util.DownloadConfirmUtil;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelCallback;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiPreLoadParams;
import cn.zalretro.adsuyi.parallel.interf.ParallelAdLoadController;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.baidu.mobads.sdk.api.RewardVideoAd;

/**
 * 描述: 百度-激励视频加载器
 */
public class RewardVodAdLoader implements ADSuyiAdapterLoader<ADSuyiRewardVodAd, ADSuyiRewardVodAdListener>, ADSuyiBidManager, ParallelAdLoadController {

    private LoadCallback adapterCallback;
    private ADSuyiRewardVodAd ad;
    private ADSuyiAdapterParams adapterParams;
    private ADSuyiRewardVodAdListener listener;
    private RewardVideoAd rewardVideoAd;
    private RewardVodListenerWrapper rewardVodWrapper;

    /**
     * Each guard returns without telling the listener or any callback, so a missing ad, params,
     * position id or listener leaves the caller with no result at all.
     */
    private void tryLoad() {
        if (ADSuyiAdUtil.isReleased(ad)) {
            return;
        }
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        loadRewardVideo(ad, platformPosId, listener);
    }

    @Override
    public void bid(ADSuyiBidAdapterCallback callback) {
        // If bid runs before init, the callback is built with a null position id and tryLoad then
        // stops at the adapterParams guard.
        ADSuyiPlatformPosId platformPosId = adapterParams != null ? adapterParams.getPlatformPosId() : null;
        adapterCallback = new BidLoadCallback(callback, platformPosId);
        tryLoad();
    }

    @Override
    public void init(ADSuyiPlatformPosId platformPosId, String appId, ADSuyiBidParams bidParams) {
        // Only stores state and never loads. An ad or listener of another type keeps the earlier
        // value, while adapterParams is always replaced, even by null.
        if (bidParams != null) {
            if (bidParams.getSuyiAd() instanceof ADSuyiRewardVodAd) {
                this.ad = (ADSuyiRewardVodAd) bidParams.getSuyiAd();
            }
            this.adapterParams = bidParams.getAdapterParams();
            if (bidParams.getListener() instanceof ADSuyiRewardVodAdListener) {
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
    public void parallelLoad(ADSuyiPreLoadParams params, String appId, ADSuyiParallelCallback parallelCallback) {
        if (params != null) {
            if (params.getSuyiAd() instanceof ADSuyiRewardVodAd) {
                this.ad = (ADSuyiRewardVodAd) params.getSuyiAd();
            }
            this.adapterParams = params.getAdapterParams();
            if (params.getListener() instanceof ADSuyiRewardVodAdListener) {
                this.listener = (ADSuyiRewardVodAdListener) params.getListener();
            }
            // The callback is set before tryLoad so that the wrapper built during the load carries
            // it and reports to the parallel callback.
            this.adapterCallback = new ParallelLoadCallback(parallelCallback);
            tryLoad();
        } else {
            // A null params object fails the parallel request at once, tagged with the platform
            // name "baidu".
            parallelCallback.onFailed("baidu", "并行请求参数错误");
        }
    }

    @Override
    public void release() {
        // Once the wrapper is nulled, a later load builds a fresh wrapper and request instead of
        // replaying a held result.
        this.rewardVideoAd = null;
        if (rewardVodWrapper != null) {
            rewardVodWrapper.release();
            rewardVodWrapper = null;
        }
        if (adapterCallback != null) {
            adapterCallback.release();
            adapterCallback = null;
        }
        ad = null;
        adapterParams = null;
        listener = null;
    }

    @Override
    public void loadAd(ADSuyiRewardVodAd ad, ADSuyiAdapterParams adapterParams, ADSuyiRewardVodAdListener listener) {
        // This route sets no callback, so on a fresh loader the wrapper reports only to the
        // listener and every call sends a new request.
        this.ad = ad;
        this.adapterParams = adapterParams;
        this.listener = listener;
        tryLoad();
    }

    /**
     * When a callback and a wrapper from an earlier load both exist, the wrapper replays its held
     * result (to the callback when it is a new one, else to the listener) instead of sending a
     * second request. Without a callback, each call builds a new wrapper and a new ad.
     */
    private void loadRewardVideo(ADSuyiRewardVodAd ad, ADSuyiPlatformPosId posId, ADSuyiRewardVodAdListener listener) {
        if (adapterCallback != null && rewardVodWrapper != null) {
            rewardVodWrapper.notifyCachedResult(adapterCallback);
            return;
        }
        // The wrapper must exist first because the RewardVideoAd constructor takes it as its
        // listener.
        rewardVodWrapper = new RewardVodListenerWrapper(posId.getPlatformPosId(), listener, adapterCallback);
        rewardVideoAd = new RewardVideoAd(ad.getActivity(), posId.getPlatformPosId(), rewardVodWrapper);
        // Skipping shows a confirm dialog, and app downloads follow the policy that
        // DownloadConfirmUtil supplies.
        rewardVideoAd.setShowDialogOnSkip(true);
        rewardVideoAd.setDownloadAppConfirmPolicy(DownloadConfirmUtil.getDownloadAppConfirmPolicy());
        ADSuyiExtraParams localExtraParams = ad.getLocalExtraParams();
        // The user id and custom data from the reward extras are forwarded only when non-empty;
        // without extras the request goes out without them.
        if (localExtraParams != null && localExtraParams.getRewardExtra() != null) {
            ADSuyiRewardExtra rewardExtra = localExtraParams.getRewardExtra();
            String userId = rewardExtra.getUserId();
            if (rewardVideoAd != null) {
                if (!TextUtils.isEmpty(userId)) {
                    rewardVideoAd.setUserId(userId);
                }
            }
            String custom = rewardExtra.getCustom();
            if (rewardVideoAd != null) {
                if (!TextUtils.isEmpty(custom)) {
                    rewardVideoAd.setExtraInfo(custom);
                }
            }
        }
        // The wrapper is handed the configured ad before load, so it already holds it when loading
        // starts.
        rewardVodWrapper.setRewardVideoAd(rewardVideoAd);
        rewardVideoAd.load();
    }
}
