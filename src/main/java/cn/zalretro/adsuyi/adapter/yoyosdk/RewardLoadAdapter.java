/*
 * Keeps the first rewarded video from a load result in RewardVodAdLoader and reports success with
 * its price as ecpm. A missing ad or a load error is reported as a failure.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk;

import com.quaralix.sdk.core.scene.RewardLoadListener;
import com.quaralix.sdk.core.scene.RewardVideoAd;

import java.util.List;

/**
 * 激励视频加载监听封装
 */
class RewardLoadAdapter extends RewardLoadListener {

    final RewardVodAdLoader loader;

    RewardLoadAdapter(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoaded(List<RewardVideoAd> list) {
        if (list != null && list.size() > 0) {
            loader.rewardVideoAd = list.get(0);
        }
        // The null check is on the loader field, so an empty list fails with code -1 only when no
        // ad is already stored.
        if (loader.rewardVideoAd == null) {
            loader.callFailed(-1, "mRewardVideoAd is null");
            return;
        }
        int ecpm = loader.rewardVideoAd.getPrice();
        loader.callSuccess(ecpm);
    }

    @Override
    public void onFail(int i, String s) {
        loader.callFailed(i, s);
    }

    @Override
    public void onAdReady(RewardVideoAd ad) {
    }

    @Override
    public void onAdPrepareFail(RewardVideoAd ad, int i, String s) {
    }

}
