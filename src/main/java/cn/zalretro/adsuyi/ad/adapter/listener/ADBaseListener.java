/*
 * Base relay between an ad adapter and the app's listener of type T, extended by each ad-format
 * listener here. It stores the platform name and, if setBaseAdLoadLooper was called, a
 * BaseAdLoadLooper that is told when an ad view hides. Expose, click and close go straight to the
 * app listener, with close first reporting the position id to AdCloseTracker. An ADSuyiError
 * failure is split into code and message for the superclass.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.internal.load.BaseAdLoadLooper;
import cn.zalretro.adsuyi.internal.track.AdCloseTracker;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterBaseAdListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

public class ADBaseListener<T extends ADSuyiAdListener> extends ADSuyiAdapterBaseAdListener<T> implements ADSuyiAdListener {

    private String platform;
    private BaseAdLoadLooper baseAdLoadLooper;

    public ADBaseListener(String key, String platform, T t) {
        super(key, t);
        this.platform = platform;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public void onAdExpose(ADSuyiAdInfo adInfo) {
        getAdListener().onAdExpose(adInfo);
    }

    @Override
    public void onAdClick(ADSuyiAdInfo adInfo) {
        getAdListener().onAdClick(adInfo);
    }

    @Override
    public void onAdClose(ADSuyiAdInfo adInfo) {
        // A null adInfo skips close tracking but is still passed on to the app listener.
        if (adInfo != null) {
            AdCloseTracker.getInstance().handleAdClose(adInfo.getPosId());
        }
        getAdListener().onAdClose(adInfo);
    }

    @Override
    public void onAdFailed(ADSuyiError adSuyiError) {
        super.onAdFailed(adSuyiError.getCode(), adSuyiError.getError());
    }

    public void onViewShow(ADSuyiAdInfo adInfo) {

    }

    public void onViewHide(ADSuyiAdInfo adInfo) {
        // adInfo must be non-null because its hash code is logged; the looper is notified only if
        // one was set.
        ADSuyiLogUtil.ti("ADSuyiLog", "视图隐藏" + adInfo.hashCode());
        if (baseAdLoadLooper != null) {
            baseAdLoadLooper.handleViewHide();
        }
    }

    public void setBaseAdLoadLooper(BaseAdLoadLooper baseAdLoadLooper) {
        this.baseAdLoadLooper = baseAdLoadLooper;
    }
}
