/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad;

import androidx.fragment.app.Fragment;

import cn.zalretro.adsuyi.ad.adapter.AdTypes;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.core.base.BaseAdLoader;

public class ADSuyiNativeAd extends BaseAdLoader<ADSuyiNativeAdListener> {

    public ADSuyiNativeAd(Fragment fragment) {
        super(fragment);
    }

    @Override
    public String getAdType() {
        return AdTypes.FLOW;
    }

    public void loadAd(String posId, int count) {
        request(posId, count);
    }
}
