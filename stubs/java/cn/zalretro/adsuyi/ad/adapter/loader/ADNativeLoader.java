/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADNativeListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Render type 2 asks the adapter for self-render ads, any other for template (express) ads. The
 * infos it returns get the listener and the placement fields before the app sees them.
 */
public abstract class ADNativeLoader extends ADBaseLoader<ADSuyiNativeAd, ADSuyiNativeAdListener, ADNativeListener> {

    @Override
    protected ADNativeListener createListener(String posId, String platform, ADSuyiNativeAdListener appListener) {
        return new ADNativeListener(posId, platform, appListener);
    }

    @Override
    protected void startLoad(Context context, String platformPosId, ADExtraData extraData) {
        if (getAdapterParams().getPlatformPosId().getRenderType() == ADSuyiPlatformPosId.RENDER_NATIVE) {
            adapterLoadNativeAd(context, platformPosId, extraData);
        } else {
            adapterLoadExpressAd(context, platformPosId, extraData);
        }
    }

    public void adapterLoadNativeAd(Context context, String platformPosId, ADExtraData extraData) {
    }

    public void adapterLoadExpressAd(Context context, String platformPosId, ADExtraData extraData) {
    }

    public void callSuccess(List<? extends ADBaseNativeInfo> list) {
        if (getListener() == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            callFailed(-1, "no ad returned");
            return;
        }
        List<ADSuyiNativeAdInfo> infos = new ArrayList<>();
        for (ADBaseNativeInfo info : list) {
            info.setAdListener(getListener());
            info.setPosId(getAdapterParams().getPosId());
            info.setPosName(getPlatformName());
            info.setSSPPosId(getAdapterParams().getPlatformPosId().getPlatformPosId());
            infos.add(info);
        }
        getListener().onAdReceive(infos);
    }
}
