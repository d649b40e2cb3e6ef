/*
 * Relays rewarded-video events from an adapter to the app's ADSuyiRewardVodAdListener, and keeps
 * the app from hearing of a cached video before the ad itself is received. Two flags record
 * whether receive and cache have happened, so whichever of the two arrives second triggers
 * onVideoCache.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADRewardInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;

public class ADRewardListener extends ADBaseListener<ADSuyiRewardVodAdListener> {

    /**
     * Set only when the receive was actually forwarded, because a null app listener leaves it
     * false.
     */
    private boolean adReceived;
    private boolean videoCached;

    public ADRewardListener(String posId, String platform, ADSuyiRewardVodAdListener adListener) {
        super(posId, platform, adListener);
    }

    public void onAdReceive(ADRewardInfo adInfo) {
        if (getAdListener() != null) {
            adReceived = true;
            getAdListener().onAdReceive(adInfo);
            // Example: if the cache arrives first, onVideoCache only sets videoCached; this
            // receive then forwards the ad and replays the cache event right after it.
            if (videoCached) {
                getAdListener().onVideoCache(adInfo);
            }
        }
    }

    public void onVideoCache(ADRewardInfo adInfo) {
        videoCached = true;
        if (getAdListener() != null && adReceived) {
            getAdListener().onVideoCache(adInfo);
        }
    }

    public void onVideoError(ADRewardInfo adInfo, int code, String error) {
        if (getAdListener() != null) {
            getAdListener().onVideoError(adInfo, new ADSuyiError(code, error));
        }
    }

    public void onVideoComplete(ADRewardInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onVideoComplete(adInfo);
        }
    }

    public void onReward(ADRewardInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onReward(adInfo);
        }
    }

    @Override
    public void onAdFailed(int code, String error) {
        super.onAdFailed(code, error);
    }
}
