/*
 * Holds one draw-style video ad object from a platform and relays the adapter's events. Click,
 * expose and close go to the ad listener from the base class, while load, start, finish, pause and
 * error go to the video listener given to setVideoListener. Render, media view, interaction and
 * release methods are empty or return null here, so a platform adapter subclass supplies them.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.listener.ADDrawVodListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiBaseAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodVideoListener;

public class ADDrawVodInfo<T> extends ADSuyiBaseAdInfo<ADDrawVodListener, T> implements ADSuyiDrawVodAdInfo {

    private T adInfo;

    private String posName;
    private String posId;

    private ADSuyiDrawVodVideoListener videoListener;

    public ADDrawVodInfo(T adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void render(@NonNull ViewGroup parentView) {

    }

    /**
     * Returns null unless a subclass overrides it, so callers must handle a missing media view.
     */
    @Override
    public View getMediaView(@NonNull ViewGroup parentView) {
        return null;
    }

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
    public final void releaseNb() {
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    @Override
    public void setVideoListener(ADSuyiDrawVodVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void releaseAdapter() {
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    /**
     * Returns null rather than the stored object; getAdInfo is the accessor that returns what the
     * constructor received.
     */
    @Override
    @Deprecated
    public T getAdapterAdInfo() {
        return null;
    }

    public T getAdInfo() {
        return adInfo;
    }

    /**
     * Each call helper checks its listener at call time and drops the event if none is set.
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
     * The code and message are wrapped into an ADSuyiError for the video listener.
     */
    public void callVideoError(int errCode, String errMsg) {
        if (videoListener != null) {
            videoListener.onVideoError(this, new ADSuyiError(errCode, errMsg));
        }
    }
}
