// Stand-in for the noah ad network SDK (com.elravo), which cannot be had: a plain placeholder ad service.
package com.elravo.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elravo.common.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A native ad: either drawn by the SDK (getView) or by the host, whose views are registered for
 * clicks. A load answers with one placeholder ad. Exposure, click and close go to the load
 * listener and to the interaction listener, if one is set.
 */
public class NativeAd extends NoahAd {

    public interface AdListener {
        void onAdLoaded(List<NativeAd> ads);

        void onAdShown(NativeAd nativeAd);

        void onAdClicked(NativeAd nativeAd);

        void onAdClosed(NativeAd nativeAd);

        void onAdError(AdError adError);

        void onAdEvent(NativeAd nativeAd, int eventType, Object extra);

        void onDownloadStatusChanged(NativeAd nativeAd, int status);
    }

    /** The creative's parts for a host-drawn ad. */
    public static class NativeAssets {
        private final String title;
        private final String description;

        NativeAssets(String title, String description) {
            this.title = title;
            this.description = description;
        }

        /** Placeholder ads are drawn by the host. */
        public boolean isRenderBySdk() {
            return false;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCallToAction() {
            return "查看详情";
        }

        public boolean isAppAd() {
            return false;
        }

        public boolean isVideo() {
            return false;
        }

        /** Placeholder ads have no pictures. */
        public Image getCover() {
            return null;
        }

        public List<Image> getCovers() {
            return Collections.emptyList();
        }

        public Image getIcon() {
            return null;
        }
    }

    private final AdListener adListener;
    private final NativeAssets assets;
    private INativeInteractionListener interactionListener;
    private final List<View> registeredViews = new ArrayList<>();
    private NativeAdView nativeView;
    private boolean shown;

    NativeAd(Context context, String slotId, AdListener adListener) {
        super(context, slotId);
        this.adListener = adListener;
        this.assets = new NativeAssets("广告", "占位广告 " + slotId);
    }

    public static void getAd(final Context context, final String slotId, final AdListener listener) {
        load(slotId, listener::onAdError, () -> {
            List<NativeAd> ads = new ArrayList<>();
            ads.add(new NativeAd(context, slotId, listener));
            listener.onAdLoaded(ads);
        });
    }

    public NativeAssets getAdAssets() {
        return assets;
    }

    public void setNativeInteractionListener(INativeInteractionListener listener) {
        interactionListener = listener;
    }

    /** The SDK-drawn creative, sized by the param, with its own close button. */
    public View getView(Activity activity, AdRenderParam param) {
        AdPlaceholder view = new AdPlaceholder(activity, "广告 · 信息流", param.width, param.height);
        view.setOnClickListener(v -> clicked());
        view.addButton("关闭", this::closed);
        watchExposure(view, this::shown);
        return view;
    }

    public View getView(Activity activity) {
        return getView(activity, new AdRenderParam());
    }

    /** Taps on the click and creative views are clicks, on the close view a close. */
    public void registerViewForInteraction(NativeAdView view, List<View> clickViews, List<View> creativeViews, View closeView) {
        register(view, clickViews, creativeViews, closeView);
    }

    public void registerTargetForInteraction(ViewGroup target, List<View> clickViews, List<View> creativeViews, View closeView) {
        register(target, clickViews, creativeViews, closeView);
    }

    private void register(ViewGroup target, List<View> clickViews, List<View> creativeViews, View closeView) {
        unregister();
        List<View> views = new ArrayList<>();
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(x -> clicked());
                registeredViews.add(v);
            }
        }
        if (closeView != null) {
            closeView.setOnClickListener(x -> closed());
            registeredViews.add(closeView);
        }
        watchExposure(target, this::shown);
    }

    public void unregister() {
        for (View v : registeredViews) {
            v.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public void setNativeView(NativeAdView view) {
        nativeView = view;
    }

    /** The host's own view inside the native view: a placeholder ad binds nothing to it. */
    public void setCustomView(ViewGroup view) {
    }

    public void destroyNativeView() {
        if (nativeView != null) {
            nativeView.destroy();
            nativeView = null;
        }
    }

    /** Destroys the media views the host put in the container. */
    public void destroyMediaView(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof MediaView) {
                ((MediaView) container.getChildAt(i)).destroy();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        unregister();
        nativeView = null;
        interactionListener = null;
    }

    private void shown() {
        if (destroyed || shown) {
            return;
        }
        shown = true;
        adListener.onAdShown(this);
        if (interactionListener != null) {
            interactionListener.onAdShown(this);
        }
    }

    private void clicked() {
        if (destroyed) {
            return;
        }
        adListener.onAdClicked(this);
        if (interactionListener != null) {
            interactionListener.onAdClicked(this);
        }
    }

    private void closed() {
        if (destroyed) {
            return;
        }
        adListener.onAdClosed(this);
        if (interactionListener != null) {
            interactionListener.onAdClosed(this);
        }
    }
}
