/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.adapter.AdTypes;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.core.base.BaseAdLoader;

public class ADSuyiRewardVodAd extends BaseAdLoader<ADSuyiRewardVodAdListener> {

    public ADSuyiRewardVodAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getAdType() {
        return AdTypes.REWARD_VOD;
    }
}
