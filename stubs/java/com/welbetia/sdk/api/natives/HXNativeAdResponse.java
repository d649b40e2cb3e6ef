// Stand-in for the welbetia "HX" ad SDK (com.welbetia.sdk), which cannot be had: a plain placeholder ad service.
package com.welbetia.sdk.api.natives;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welbetia.sdk.api.HXBaseAd;
import standin.ads.PlaceholderAdView;

import java.util.List;

/**
 * One placeholder native ad (an image ad, not a video). It is drawn either by the SDK
 * (getExpressAdView) or by the host (bindSelfRenderView). Exposure is reported once, when the
 * watched container is first on screen.
 */
public class HXNativeAdResponse extends HXBaseAd {

    private final Context context;
    private final HXNativeAdRequest request;
    private HXNativeAdInteractionListener interactionListener;
    private View expressView;
    private boolean exposed;

    HXNativeAdResponse(Context context, HXNativeAdRequest request) {
        super(request.slotId);
        this.context = context;
        this.request = request;
        markLoaded();
    }

    public String getTitle() { return "HX广告"; }
    public String getDescription() { return "占位广告 " + slotId; }
    public String getButtonText() { return "了解详情"; }
    public String getMainImageUrl() { return null; }
    public String getIconUrl() { return null; }
    public boolean isVideo() { return false; }
    public View getMediaView() { return null; }
    public HXComplianceInfo getComplianceInfo() { return null; }

    public void setVideoListener(HXNativeVideoListener listener) {
        // Placeholder ads are images, so no video event ever comes.
    }

    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void bindSelfRenderView(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                   HXNativeAdInteractionListener listener) {
        interactionListener = listener;
        for (View v : clickViews) {
            if (v != null) v.setOnClickListener(view -> onClick());
        }
    }

    public void bindView(ViewGroup container, HXNativeAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void watchContainerExposure(ViewGroup container) {
        PlaceholderAdView.whenAttached(container, this::onExpose);
    }

    public View getExpressAdView() {
        if (expressView == null) {
            expressView = newView("信息流", this::onExpose, this::onClick, () -> {
                if (interactionListener != null) interactionListener.onAdClose();
            });
        }
        return expressView;
    }

    PlaceholderAdView newView(String kind, Runnable onShow, Runnable onClick, Runnable onClose) {
        return new PlaceholderAdView(context, request.widthInPx, request.heightInPx, "关闭", onShow, onClick, onClose)
                .withLabel(label(kind));
    }

    private void onExpose() {
        if (exposed || !isReady()) return;
        exposed = true;
        if (interactionListener != null) interactionListener.onAdShow();
    }

    private void onClick() {
        if (interactionListener != null) interactionListener.onAdClick();
    }
}
