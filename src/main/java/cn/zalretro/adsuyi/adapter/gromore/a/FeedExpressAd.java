/*
 * Adapts a TTFeedAd to the ADNativeExpressInfo contract. adapterRender starts rendering,
 * getNativeExpressAdView registers this object as both render listener and dislike callback and
 * then returns the ad's view, and releaseAdapter destroys the ad. Ad callbacks are forwarded to
 * the base class: clicks become callClick, both onAdShow and onShow become callExpose, and picking
 * a dislike option becomes callClose.
 */
package cn.zalretro.adsuyi.adapter.gromore.a;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

/**
 * 信息流模板广告
 */

public class FeedExpressAd extends ADNativeExpressInfo<TTFeedAd> implements MediationExpressRenderListener, TTAdDislike.DislikeInteractionCallback {

    /**
     * Read only when the ad view is requested, to register the dislike callback, which needs an
     * Activity.
     */
    private Context context;

    public FeedExpressAd(TTFeedAd adInfo,Context context) {
        super(adInfo);
        this.context = context;
    }

    @Override
    public void adapterRender(@NonNull ViewGroup nativeExpressView) {
        if (getAdInfo() == null) return;
        getAdInfo().render();
    }

    @Override
    public View getNativeExpressAdView(@NonNull ViewGroup container) {
        // Click touch handling on the container is released through ADSuyiViewUtil before the ad's
        // own view is handed back.
        ADSuyiViewUtil.releaseClickTouchListener(container);
        if (getAdInfo() == null) return null;
        // With a null or non-Activity context no dislike callback is registered here, so
        // onSelected cannot trigger callClose through this object.
        if (context!=null&&context instanceof Activity) {
            getAdInfo().setDislikeCallback((Activity) context, this);
        }
        // The render listener is attached on every view request, before the view is returned.
        getAdInfo().setExpressRenderListener(this);
        return getAdInfo().getAdView();
    }

    @Override
    public void releaseAdapter() {
        //清理资源
        if (getAdInfo() != null) {
            getAdInfo().destroy();
        }
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1, boolean b) {

    }

    @Override
    public void onRenderFail(View view, String s, int i) {

    }

    @Override
    public void onAdClick() {
        callClick();
    }

    @Override
    public void onAdShow() {
        callExpose();
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        // Any dislike choice closes the ad; the chosen index, text and flag are ignored.
        callClose();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {
        callExpose();
    }

}
