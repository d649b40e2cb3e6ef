/*
 * Holds one native ad object from an ad platform, together with the position metadata an adapter
 * sets on it, and routes the adapter's events to listeners. The call* methods send click, expose,
 * close, render and view-visibility events to getAdListener(). Video events go to the separately
 * set videoListener. Each method skips silently when its listener is null. setEcpm and
 * setBidCallback feed the price into bidding, and outcomes return through adapterBiddingResult and
 * adapterBiddingCentResult, which subclasses override. rM and rML send material maps to
 * AdReportCache, tagged with the metadata fields, only when the platform named by posName is
 * allowed.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.device.AdReportCache;
import cn.zalretro.adsuyi.core.util.PriceUtil;
import cn.zalretro.adsuyi.ad.adapter.listener.ADNativeListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiBaseAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeVideoListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidNotice;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ADBaseNativeInfo<T> extends ADSuyiBaseAdInfo<ADNativeListener, T> implements ADSuyiNativeAdInfo {

    /**
     * The platform-specific ad object received at construction, returned unchanged by getAdInfo.
     */
    private T adInfo;

    private String posName;
    private String posId;
    private String sspPosId;
    private int platformId;
    private int posIdKey;
    private String traceId;
    private String materialKey;

    /**
     * Price produced by PriceUtil.centToYuan in setEcpm; read back by getCPM of the bid response
     * built in setBidCallback.
     */
    private double cpm;

    /**
     * Set through setIsVideo and only reported by isVideo; it does not change which callbacks
     * fire.
     */
    private boolean video;
    private ADSuyiNativeVideoListener videoListener;

    public ADBaseNativeInfo(T adInfo) {
        this.adInfo = adInfo;
    }

    public T getAdInfo() {
        return adInfo;
    }

    @Override
    public boolean isVideo() {
        return video;
    }

    public void setIsVideo(boolean isVideo) {
        this.video = isVideo;
    }

    @Override
    public void setVideoListener(ADSuyiNativeVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setSSPPosId(String sspPosId) {
        this.sspPosId = sspPosId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setPosIdKey(int posIdKey) {
        this.posIdKey = posIdKey;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public final void setMaterialKey(String materialKey) {
        this.materialKey = materialKey;
    }

    /**
     * The int ecpm goes through PriceUtil.centToYuan. The result is kept in cpm for the bid
     * response and also passed to setBidECPMYuan, so both this class and its base hold the same
     * price.
     */
    public void setEcpm(int ecpm) {

        this.cpm = PriceUtil.centToYuan(ecpm);
        setBidECPMYuan(this.cpm);
    }

    /**
     * Reports success to the callback at once. The response gives posName as platform, posId as
     * platform position id, the cpm stored by setEcpm, and an empty token, so setEcpm and the
     * setters should run first. Its notice forwards outcomes to both bidding hooks. A win passes
     * the fixed value 99 as the price argument and a loss passes secondPrice. Each list is sent
     * once as given and once through PriceUtil.yuanToCent.
     */
    public void setBidCallback(final ADSuyiBidAdapterCallback callback) {
        callback.onSuccess(new ADSuyiBidResponsed() {
            @Override
            public ADSuyiBidNotice getNotice() {
                return new ADSuyiBidNotice() {
                    @Override
                    public void sendWinNotice(ArrayList<Double> list) {

                        ADBaseNativeInfo.this.adapterBiddingResult(99, list);
                        ADBaseNativeInfo.this.adapterBiddingCentResult(99, PriceUtil.yuanToCent(list));
                    }

                    @Override
                    public void sendLossNotice(int secondPrice, ArrayList<Double> list) {

                        ADBaseNativeInfo.this.adapterBiddingResult(secondPrice, list);
                        ADBaseNativeInfo.this.adapterBiddingCentResult(secondPrice, PriceUtil.yuanToCent(list));
                    }
                };
            }

            @Override
            public String getPlatform() {
                return posName;
            }

            @Override
            public double getCPM() {
                return cpm;
            }

            @Override
            public String getPlatformPosId() {
                return posId;
            }

            @Override
            public String getToken() {
                return "";
            }
        });
    }

    /**
     * These helpers reach only the listener present at call time, so events raised before a
     * listener is attached are dropped rather than queued.
     */
    public void callClick() {
        if (getAdListener() != null) {
            getAdListener().onAdClick(this);
        }
    }

    public void callExpose() {
        if (getAdListener() != null) {
            getAdListener().onAdExpose(this);
        }
    }

    public void callClose() {
        if (getAdListener() != null) {
            getAdListener().onAdClose(this);
        }
    }

    public void callRenderFailed(int errCode, String errMsg) {
        if (getAdListener() != null) {
            getAdListener().onRenderFailed(this, errCode, errMsg);
        }
    }

    public void callRenderSuccess() {
        if (getAdListener() != null) {
            getAdListener().onRenderSuccess(this);
        }
    }

    /**
     * Video events go to videoListener from setVideoListener, not to the ad listener, so a caller
     * that sets only the ad listener receives none of them.
     */
    public void callVideoLoad() {
        if (videoListener != null) {
            videoListener.onVideoLoad(this);
        }
    }

    public void callVideoStart() {
        if (videoListener != null) {
            videoListener.onVideoStart(this);
        }
    }

    public void callVideoFinish() {
        if (videoListener != null) {
            videoListener.onVideoComplete(this);
        }
    }

    public void callVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause(this);
        }
    }

    /**
     * The code and message are wrapped into a new ADSuyiError before reaching the listener.
     */
    public void callVideoError(int errCode, String errMsg) {
        if (videoListener != null) {
            videoListener.onVideoError(this, new ADSuyiError(errCode, errMsg));
        }
    }

    public String getSSPPosId() {
        return sspPosId;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    public String getPosName() {
        return posName;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getMaterialKey() {
        return materialKey;
    }

    public int getPosIdKey() {
        return posIdKey;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Non-template by default; ADNativeExpressInfo overrides this to return true.
     */
    @Override
    public boolean isNativeExpress() {
        return false;
    }

    /**
     * This and the following interaction and release hooks do nothing here; subclasses override
     * them when a platform needs them.
     */
    @Override
    public void onActionClick(ViewGroup parentView, View clickView) {
    }

    @Override
    public void onCloseClick(View closeView) {
    }

    @Override
    public void onAdContainerClick(View clickView) {

    }

    @Override
    public void releaseAdapter() {
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public void releaseNb() {

    }

    /**
     * Asks AdReportCache whether the platform named by posName may have materials reported; rML
     * checks this before every upload.
     */
    public final boolean isRM() {
        boolean r = AdReportCache.getInstance().isPlatformAllowed(getPosName());
        return r;
    }

    /**
     * A single non-empty map is wrapped in a one-element list and passed to rML; null or empty
     * maps are ignored.
     */
    public final void rM(Map<String, Object> material) {
        if (material == null || material.size() == 0) {
            return;
        }
        List<Map<String, Object>> materials = new ArrayList<>();
        materials.add(material);
        rML(materials);
    }

    /**
     * Returns without reporting for a null or empty list or when isRM is false. Otherwise the list
     * goes to AdReportCache with materialKey, platformId, posName, sspPosId, posIdKey and traceId,
     * so those setters must run first or null and zero values are sent.
     */
    public final void rML(List<Map<String, Object>> materialList) {
        if (materialList == null || materialList.size() == 0 || !isRM()) {
            return;
        }
        AdReportCache.getInstance().addReports(getMaterialKey(), getPlatformId(), getPosName(), getSSPPosId(), getPosIdKey(), getTraceId(), materialList);
    }

    public void callViewShow() {
        if (getAdListener() != null) {
            getAdListener().onViewShow(this);
        }
    }

    public void callViewHide() {
        if (getAdListener() != null) {
            getAdListener().onViewHide(this);
        }
    }

    /**
     * Bid-result hooks for subclasses, invoked by the notice from setBidCallback; the cent variant
     * receives the list after PriceUtil.yuanToCent.
     */
    @Deprecated
    public void adapterBiddingResult(int losePrice, ArrayList<Double> highList) {
    }

    public void adapterBiddingCentResult(int losePrice, ArrayList<Integer> highList) {
    }
}
