/*
 * Loads one Noah native ad and shows it as a banner. adapterLoadAd records the requested size and
 * asks NativeAd for an ad, passing a BannerAdListener bound to this loader. The ad field, written
 * through setAd, is what show, expiry, bidding and release act on. adapterShow inflates a wrapper
 * with a close button and tries three renderings in turn: the SDK's own view, a NativeAdView
 * around a custom layout, and the bare custom layout. The first rendering that succeeds is added;
 * if none succeeds, callFailed is reported. Views created along the way are kept in fields so
 * destroyViews can free them.
 */
package cn.zalretro.adsuyi.adapter.noah;

import app.ad.noah.bidding.BiddingNotifier;
import ad.noah.bridge.BannerAdListener;
import ad.noah.bridge.BannerCloseListener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.elravo.api.AdIconView;
import com.elravo.api.AdRenderParam;
import com.elravo.api.MediaView;
import com.elravo.api.NativeAd;
import com.elravo.api.NativeAdView;
import com.elravo.common.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: Noah Banner广告加载器
 */
public class BannerAdLoader extends ADBannerLoader {

    /**
     * Null until setAd stores an ad, and null again after adapterRelease. adapterShow, hasExpired
     * and the bidding handler check it before use.
     */
    public NativeAd ad;
    /**
     * The three fields below hold views made during a render. destroyViews destroys each one and
     * clears its field, so a new render or a release leaves none behind.
     */
    public NativeAdView adView;
    public MediaView mediaView;
    public AdIconView iconView;
    /**
     * The stored size is either a positive requested value or the layout constant MATCH_PARENT
     * (-1) or WRAP_CONTENT (-2). Because both constants are negative, the later "> 0" checks treat
     * them as "not set".
     */
    public int adWidth;
    public int adHeight;

    @Override
    public void adapterLoadAd(Context context, String appKey, ADExtraData adExtraData) {
        // Example: a null adExtraData or a width of 0 gives MATCH_PARENT, while a width of 640 is
        // kept as 640.
        adWidth = (adExtraData != null && adExtraData.getAdWidth() > 0) ? adExtraData.getAdWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        adHeight = (adExtraData != null && adExtraData.getAdHeight() > 0) ? adExtraData.getAdHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        NativeAd.getAd(context, appKey, new BannerAdListener(this));
    }

    @Override
    public void adapterShow(ViewGroup container) {
        // Without an ad or a container nothing can be shown, so the banner is reported as closed
        // rather than failed.
        if (ad == null) {
            ADSuyiLogUtil.d("mBannerAd is null");
            callClose();
            return;
        }

        if (container == null) {
            ADSuyiLogUtil.d("container is null");
            callClose();
            return;
        }

        // Clears the views held in fields and everything already in the container, so repeated
        // show calls do not stack banners.
        destroyViews();
        container.removeAllViews();

        Context context = container.getContext();

        // The wrapper supplies the close button and the inner FrameLayout that holds whichever
        // rendering succeeds. It is inflated without a parent and attached below with the computed
        // params.
        View rootView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adsuyi_noah_banner_layout, null);
        ImageView ivClose = rootView.findViewById(R.id.adsuyi_noah_im_close);
        FrameLayout flContainer = rootView.findViewById(R.id.adsuyi_noah_fl_contaner);

        ivClose.setOnClickListener(new BannerCloseListener(this));

        // If the inner container id is missing, all three render paths are skipped and control
        // falls through to callFailed.
        if (flContainer != null) {
            ADSuyiViewUtil.addAdViewToAdContainer(container, rootView, createContainerParams());
            
            boolean shouldTrySdkRender = false;
            NativeAd.NativeAssets assets = ad.getAdAssets();
            // SDK rendering is tried only when the assets ask for it and the context is an
            // Activity, because getView takes an Activity.
            if (assets != null && assets.isRenderBySdk() && context instanceof Activity) {
                shouldTrySdkRender = true;
            }

            View sdkView = null;
            if (shouldTrySdkRender) {
                Activity activity = (Activity) context;
                AdRenderParam adRenderParam = new AdRenderParam();
                // A stored positive width passes through, and MATCH_PARENT stays MATCH_PARENT.
                // Height is set only when a positive height was requested; otherwise the SDK's
                // default is left in place.
                adRenderParam.width = adWidth > 0 ? adWidth : ViewGroup.LayoutParams.MATCH_PARENT;
                if (adHeight > 0 && adHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    adRenderParam.height = adHeight;
                }
                adRenderParam.isDebug = false;

                try {
                    sdkView = ad.getView(activity, adRenderParam);
                    // Android refuses to add a view that already has a parent, so a returned view
                    // attached elsewhere is detached first.
                    if (sdkView != null && sdkView.getParent() instanceof ViewGroup) {
                        ViewGroup currentParent = (ViewGroup) sdkView.getParent();
                        currentParent.removeView(sdkView);
                    }
                } catch (Throwable ignored) {
                    sdkView = null;
                }
            }

            if (sdkView != null) {
                ADSuyiViewUtil.addAdViewToAdContainer(flContainer, sdkView, createContainerParams());
                return;
            }
            
            // Second path: the custom layout, filled by fillAssets, is wrapped in a NativeAdView.
            // The ad is then registered with that wrapper and with the click views from
            // collectClickViews.
            NativeAdView noahNativeAdView = null;
            try {
                View customView = LayoutInflater.from(flContainer.getContext())
                        .inflate(R.layout.adsuyi_noah_banner_left_pic, flContainer, false);
                
                fillAssets(customView);
                
                adView = new NativeAdView(flContainer.getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getAdViewHeight());
                adView.setLayoutParams(params);
                adView.setCustomView(customView);
                adView.setNativeAd(ad);
                
                List<View> clickViews = collectClickViews(customView);
                ad.registerViewForInteraction(adView, clickViews, null, null);
                
                ADSuyiLogUtil.d("Noah banner render using NativeAdView");
                noahNativeAdView = adView;
            } catch (Throwable t) {
                ADSuyiLogUtil.d("Noah banner NativeAdView render failed: " + t.getMessage());
                destroyViews();
            }

            if (noahNativeAdView != null) {
                ADSuyiViewUtil.addAdViewToAdContainer(flContainer, noahNativeAdView, createContainerParams());
                return;
            }
            
            // Last path: the same custom layout is registered directly as the interaction target,
            // with no NativeAdView wrapper.
            View fallbackView = null;
            try {
                fallbackView = LayoutInflater.from(flContainer.getContext())
                        .inflate(R.layout.adsuyi_noah_banner_left_pic, flContainer, false);
                fillAssets(fallbackView);
                List<View> clickViews = collectClickViews(fallbackView);
                ad.registerTargetForInteraction((ViewGroup) fallbackView, clickViews, null, null);
            } catch (Throwable t) {
                ADSuyiLogUtil.d("Noah banner custom render failed: " + t.getMessage());
                destroyViews();
                fallbackView = null;
            }

            if (fallbackView != null) {
                ADSuyiViewUtil.addAdViewToAdContainer(flContainer, fallbackView, createContainerParams());
                return;
            }
        }

        // Reached only when flContainer is missing or all three render paths failed.
        callFailed(-1, "banner render view is null");
    }

    /**
     * Returns five entries: the root plus the title, description, action and media-container
     * views. Any id missing from the layout yields null from findViewById, and that null is added
     * as it is.
     */
    public final List<View> collectClickViews(View root) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(root);
        View title = root.findViewById(R.id.adsuyi_noah_banner_title);
        View desc = root.findViewById(R.id.adsuyi_noah_banner_desc);
        View action = root.findViewById(R.id.adsuyi_noah_banner_action);
        View mediaContainer = root.findViewById(R.id.adsuyi_noah_banner_media_container);
        clickViews.add(title);
        clickViews.add(desc);
        clickViews.add(action);
        clickViews.add(mediaContainer);
        return clickViews;
    }

    /**
     * Width is always MATCH_PARENT. A requested height of 250 gives 250, and any non-positive
     * stored height gives WRAP_CONTENT.
     */
    public final ViewGroup.LayoutParams createContainerParams() {
        int height;
        if(adHeight>0){
            height = adHeight;
        }else {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    /**
     * Can be called repeatedly: each view is destroyed once and its field cleared, so later calls
     * skip it.
     */
    public final void destroyViews() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (mediaView != null) {
            mediaView.destroy();
            mediaView = null;
        }
        if (iconView != null) {
            iconView.destroy();
            iconView = null;
        }
    }

    /**
     * Uses the same height rule as createContainerParams, returned as a plain value for the
     * NativeAdView params.
     */
    public final int getAdViewHeight() {
        return adHeight > 0 ? adHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The ad counts as expired when none is held or when the SDK reports it no longer valid.
     */
    @Override
    public boolean hasExpired() {
        return ad == null || !ad.isValid();
    }

    /**
     * Views are destroyed before the ad they display.
     */
    @Override
    public void adapterRelease() {
        destroyViews();
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    /**
     * Writes the ad field and returns the same ad, so a caller can store it and use it in one
     * expression.
     */
    public static NativeAd setAd(BannerAdLoader loader, NativeAd ad) {
        loader.ad = ad;
        return ad;
    }

    public static NativeAd getAd(BannerAdLoader loader) {
        return loader.ad;
    }

    /**
     * Nothing is reported when no ad is held. A result code of 99 counts as a win and is reported
     * with the ad's price after BiddingNotifier rounds it. Any other code is passed on as the loss
     * code, together with the loss reasons.
     */
    @Override
    public void adapterBiddingCentResult(int resultCode, ArrayList<Integer> aDBiddingLossReasonList) {
        if (ad == null) return;
        if (resultCode == 99) {
            int roundPrice = BiddingNotifier.roundPrice(ad.getPrice());
            BiddingNotifier.notifyWin(ad, aDBiddingLossReasonList, roundPrice);
        } else {
            BiddingNotifier.notifyLoss(ad, resultCode, aDBiddingLossReasonList);
        }
    }

    /**
     * Needs ad to be non-null; the callers reach this only after adapterShow has checked that. It
     * sets the three texts, then puts a MediaView or an AdIconView into the media container.
     */
    public final void fillAssets(View customView) {
        NativeAd.NativeAssets assets = ad.getAdAssets();
        FrameLayout mediaContainer = customView.findViewById(R.id.adsuyi_noah_banner_media_container);
        TextView title = customView.findViewById(R.id.adsuyi_noah_banner_title);
        TextView desc = customView.findViewById(R.id.adsuyi_noah_banner_desc);
        TextView action = customView.findViewById(R.id.adsuyi_noah_banner_action);

        String titleText = assets != null ? assets.getTitle() : "";
        String descText = assets != null ? assets.getDescription() : "";
        String actionText = assets != null ? assets.getCallToAction() : "";

        // Title and description stand in for each other when one is empty. For example, an empty
        // title with the description "Sale" shows "Sale" in both places. When both are empty, or
        // the assets are null, both stay empty.
        if (TextUtils.isEmpty(titleText)) {
            titleText = descText;
        }
        if (TextUtils.isEmpty(descText)) {
            descText = titleText;
        }
        // When there is no call-to-action text, app ads show "Download" and all others show
        // "View", including when the assets are null.
        if (TextUtils.isEmpty(actionText)) {
            actionText = assets != null && assets.isAppAd() ? "Download" : "View";
        }

        title.setText(titleText);
        desc.setText(descText);
        action.setText(actionText);

        mediaContainer.removeAllViews();
        // 视频或有封面图时使用 MediaView，否则使用图标
        boolean hasMedia = false;
        // A non-empty covers list also counts as media when the single cover is missing or has an
        // empty URL. Null assets always lead to the icon.
        if (assets != null) {
            if (assets.isVideo()) {
                hasMedia = true;
            } else {
                Image cover = assets.getCover();
                if (cover != null && !TextUtils.isEmpty(cover.getUrl())) {
                    hasMedia = true;
                } else {
                    List<Image> covers = assets.getCovers();
                    hasMedia = covers != null && !covers.isEmpty();
                }
            }
        }

        if (hasMedia) {
            // The new view is kept in a field so destroyViews can free it later.
            mediaView = new MediaView(customView.getContext());
            FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mediaView.setLayoutParams(mediaParams);
            mediaView.setNativeAd(ad);
            mediaContainer.addView(mediaView);
        } else {
            iconView = new AdIconView(customView.getContext());
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            iconView.setLayoutParams(iconParams);
            iconView.setNativeAd(ad);
            mediaContainer.addView(iconView);
        }
    }
}
