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
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;

import java.util.ArrayList;
import java.util.List;

/**
 * Render type 2 asks the adapter for self-render ads, any other for template (express) ads. The
 * infos it returns get the listener and the placement fields before the app sees them.
 */
public abstract class ADNativeLoader extends ADBaseLoader<ADSuyiNativeAd, ADSuyiNativeAdListener, ADNativeListener> {

    /** Each ad of a client-bid platform is its place's only bid, so it wins at its own price. */
    private static final ADSuyiBidAdapterCallback WIN_AT_OWN_PRICE = new ADSuyiBidAdapterCallback() {
        @Override
        public void onSuccess(ADSuyiBidResponsed response) {
            ArrayList<Double> highList = new ArrayList<>();
            highList.add(response.getCPM());
            response.getNotice().sendWinNotice(highList);
        }

        @Override
        public void onFailed(String platform, String message) {
        }
    };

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
        if (isClientBid()) {
            for (ADBaseNativeInfo info : list) {
                info.setBidCallback(WIN_AT_OWN_PRICE);
            }
        }
        getListener().onAdReceive(infos);
    }
}
