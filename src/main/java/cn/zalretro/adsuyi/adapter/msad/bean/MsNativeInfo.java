/*
 * Wraps a self-rendered feed ad. The constructor copies title, description, action type, CTA text,
 * icon, images and video flags from the SDK data into the ADSuyi base fields, plus app details for
 * interaction type 1. adapterRegisterView binds the ad to the caller's container and clickable
 * views with this object as listener. SDK exposure, click, close and video callbacks are forwarded
 * to the base-class methods, and image URLs are read once and cached.
 */
package cn.zalretro.adsuyi.adapter.msad.bean;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiActionType;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAppInfo;
import cn.zalretro.adsuyi.adapter.msad.R;

import com.meishu.sdk.core.ad.recycler.ExpressMediaListener;
import com.meishu.sdk.core.ad.recycler.FeedInteractionListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *   美数自渲染广告
 */
public class MsNativeInfo extends ADNativeInfo<RecyclerAdData> implements FeedInteractionListener, RecyclerAdMediaListener, ExpressMediaListener {

    /**
     * Filled lazily by getImageUrlList and not refreshed once set.
     */
    private List<String> imageUrls;

    public MsNativeInfo(RecyclerAdData adInfo) {
        super(adInfo);
        // With no ad data, the fields are left unset.
        if (adInfo == null) return;

        setTitle(adInfo.getTitle());
        setDesc(adInfo.getDesc());
        setActionType(adInfo.getInteractionType());
        setCtaText(ADSuyiActionType.getActionTex(getActionType(), adInfo.getActionText()));

        setIconUrl(adInfo.getIconUrl());
        // Both calls go through the cached list, so the first read here fixes the image URLs for
        // the object's lifetime.
        setImageUrl(getImageUrl());
        setImageUrlList(getImageUrlList());
        // Pattern type 2 sets both the video flag and the media-view flag; any other type leaves
        // both false.
        setIsVideo(getAdInfo() != null && getAdInfo().getAdPatternType() == 2);
        setHasMediaView(getAdInfo() != null && getAdInfo().getAdPatternType() == 2);

        setPlatformIcon(R.drawable.junion_icon_huiying_platform_icon);

        if (adInfo.getInteractionType() == 1) {
            ADSuyiAppInfo appInfo = new ADSuyiAppInfo();
            appInfo.setName(adInfo.getAppName());
            appInfo.setDeveloper(adInfo.getDeveloper());
            appInfo.setVersion(adInfo.getAppVersion());
            appInfo.setPermissionsUrl(adInfo.getAppPremissionUrl());
            appInfo.setPrivacyUrl(adInfo.getPrivacyAgreement());
            appInfo.setDescriptionUrl(adInfo.getAppIntroUrl());
            try {
                // A non-numeric size throws and is swallowed, so the size is simply not set.
                int appSize = Integer.parseInt(adInfo.getAppSize());
                appInfo.setSize(appSize);
            } catch (Exception exception) {
            }
            setAppInfo(appInfo);
        }
    }

    @Override
    public void adapterRegisterView(@NonNull ViewGroup container, View... clickableViewList) {
        List<View> clickables = new ArrayList<>();
        try {
            // A null varargs array makes Arrays.asList throw, which leaves the empty list so
            // binding still goes ahead.
            clickables = new ArrayList<>(Arrays.asList(clickableViewList));
        } catch (Exception exception) {
        }
        if (getAdInfo() != null) {
            getAdInfo().setExpressMediaListener(this);
            getAdInfo().bindAdToView(container.getContext(), container, clickables, this);
        }
    }

    @Override
    public String getImageUrl() {
        // Returns the first cached URL, or null when the list is empty.
        List<String> imageUrlList = getImageUrlList();
        if (imageUrlList != null && imageUrlList.size() != 0) {
            return imageUrlList.get(0);
        }
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        if (imageUrls != null) {
            return imageUrls;
        }
        try {
            // Any failure here, such as a null URL array, caches an empty list instead.
            imageUrls = new ArrayList<>(Arrays.asList(getAdInfo().getImgUrls()));
        } catch (Exception e) {
            imageUrls = new ArrayList<>();
        }
        return imageUrls;
    }

    @Override
    @Nullable
    public View getMediaView(@NonNull ViewGroup container) {
        // Returns null for non-video ads without asking the SDK.
        if (!isVideo()) return null;
        return getAdInfo() != null ? getAdInfo().getMediaView() : null;
    }

    @Override
    public boolean hasExpired() {
        if (getAdInfo() != null) {
            return !getAdInfo().isAdValid();
        }
        // An ad with no data counts as expired.
        return true;
    }

    @Override
    public void onAdExposure() {
        callExpose();
    }

    @Override
    public void onAdClicked() {
        callClick();
    }

    @Override
    public void onAdClosed() {
        callClose();
    }

    @Override
    public void onVideoLoaded() {
        callVideoLoad();
    }

    @Override
    public void onVideoStart() {
        callVideoStart();
    }

    @Override
    public void onVideoPause() {
        callVideoPause();
    }

    @Override
    public void onVideoResume() {
        // Resume is forwarded as a start, the same as in the express variant.
        callVideoStart();
    }

    @Override
    public void onVideoError() {
        // The no-argument callback carries no detail, so a fixed -1 code and message are used; the
        // two-argument overload below forwards the SDK's own values.
        callVideoError(-1, "未知播放异常");
    }

    @Override
    public void registerCloseView(View closeView) {
        if (closeView != null) {
            closeView.setOnClickListener(new CloseClickListener(this));
        }
    }

    @Override
    public void onVideoCompleted() {
        callVideoFinish();
    }

    @Override
    public void onVideoError(int i, String s) {
        callVideoError(i, s);
    }

}
