/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADBaseListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;
import cn.zalretro.adsuyi.core.base.BaseAdLoader;
import cn.zalretro.adsuyi.device.AdReportCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shared part of the loader bases the adapters extend: loadAd wraps the app's listener in the
 * type's ADBaseListener and starts the adapter's adapterLoadAd; the call* methods the adapter
 * calls back reach the app through that wrapper. Nothing reaches the app after release.
 */
public abstract class ADBaseLoader<A extends BaseAdLoader<L>, L extends ADSuyiAdListener, W extends ADBaseListener<L>>
        implements ADSuyiAdapterLoader<A, L> {

    private A suyiAd;
    private ADSuyiAdapterParams adapterParams;
    private W listener;
    private boolean released;
    protected ADSuyiAdInfo adInfo;

    @Override
    public void loadAd(A ad, ADSuyiAdapterParams params, L appListener) {
        this.suyiAd = ad;
        this.adapterParams = params;
        this.listener = createListener(params.getPosId(), getPlatformName(), appListener);
        startLoad(ad.getActivity(), params.getPlatformPosId().getPlatformPosId(), ad.createExtraData(params.getCount()));
    }

    protected abstract W createListener(String posId, String platform, L appListener);

    protected void startLoad(Context context, String platformPosId, ADExtraData extraData) {
        adapterLoadAd(context, platformPosId, extraData);
    }

    public void adapterLoadAd(Context context, String platformPosId, ADExtraData extraData) {
    }

    public A getSuyiAd() {
        return suyiAd;
    }

    public ADSuyiAdapterParams getAdapterParams() {
        return adapterParams;
    }

    public String getPlatformName() {
        return adapterParams == null || adapterParams.getPlatform() == null ? null : adapterParams.getPlatform().getPlatform();
    }

    /** The wrapper listener, or null once released. */
    protected W getListener() {
        return released ? null : listener;
    }

    protected L getAppListener() {
        return released || suyiAd == null ? null : suyiAd.getListener();
    }

    public boolean hasExpired() {
        return false;
    }

    public void callFailed(int code, String message) {
        if (getListener() != null) {
            getListener().onAdFailed(code, message);
        }
    }

    public void callExpose() {
        if (getListener() != null && adInfo != null) {
            getListener().onAdExpose(adInfo);
        }
    }

    public void callClick() {
        if (getListener() != null && adInfo != null) {
            getListener().onAdClick(adInfo);
        }
    }

    public void callClose() {
        if (getListener() != null && adInfo != null) {
            getListener().onAdClose(adInfo);
        }
    }

    public boolean isRM() {
        return AdReportCache.getInstance().isPlatformAllowed(getPlatformName());
    }

    public void rM(Map<String, Object> material) {
        if (material == null || material.isEmpty()) {
            return;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(material);
        rML(list);
    }

    public void rML(List<Map<String, Object>> materialList) {
        if (materialList == null || materialList.isEmpty() || !isRM() || adapterParams == null) {
            return;
        }
        AdReportCache.getInstance().addReports(adapterParams.getPosId(), 0, getPlatformName(),
                adapterParams.getPlatformPosId().getPlatformPosId(), 0, null, materialList);
    }

    public void adapterBiddingCentResult(int result, ArrayList<Integer> highList) {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onResumed() {
    }

    public void adapterRelease() {
    }

    public boolean isReleased() {
        return released;
    }

    @Override
    public void release() {
        if (!released) {
            released = true;
            adapterRelease();
        }
    }
}
