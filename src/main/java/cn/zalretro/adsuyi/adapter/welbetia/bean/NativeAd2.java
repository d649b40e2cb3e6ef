/*
 * Wraps one SDK native-ad response as a self-rendered ADNativeInfo. The constructor copies text,
 * image and video fields, plus compliance details when present, into the base class. When the host
 * registers its views, the response is bound to them with a shared interaction listener, and the
 * container is watched for exposure. The listener classes call back into this object to report
 * click, close, show and video events.
 */
package cn.zalretro.adsuyi.adapter.welbetia.bean;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAppInfo;
import cn.zalretro.adsuyi.adapter.welbetia.R;

import com.welbetia.sdk.api.natives.HXComplianceInfo;
import com.welbetia.sdk.api.natives.HXNativeAdInteractionListener;
import com.welbetia.sdk.api.natives.HXNativeAdResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeAd2 extends ADNativeInfo<HXNativeAdResponse> {
    /**
     * One listener instance is shared by the video path in the constructor and by
     * adapterRegisterView, so both report through the same wrapper.
     */
    HXNativeAdInteractionListener interactionListener = new NativeInteractionListener2(this);

    public NativeAd2(HXNativeAdResponse adInfo) {
        super(adInfo);
        if (adInfo != null) {
            setTitle(adInfo.getTitle());
            setDesc(adInfo.getDescription());
            // An empty or missing button text falls back to a fixed Chinese label.
            setCtaText(TextUtils.isEmpty(adInfo.getButtonText()) ? "查看详情" : adInfo.getButtonText());
            setImageUrl(adInfo.getMainImageUrl());
            setIsVideo(adInfo.isVideo());
            setHasMediaView(adInfo.isVideo());
            setIconUrl(adInfo.getIconUrl());
            setIsVideo(adInfo.isVideo());
            setHasMediaView(adInfo.getMediaView() != null);
            setPlatformIcon(R.drawable.adsuyi_welbetia_platform_icon);
            // App details are copied only when the SDK provides compliance info; otherwise no app
            // info is set.
            if (adInfo.getComplianceInfo() != null) {
                HXComplianceInfo complianceInfo = adInfo.getComplianceInfo();
                ADSuyiAppInfo appInfo = new ADSuyiAppInfo();
                appInfo.setName(complianceInfo.getAppName());
                appInfo.setVersion(complianceInfo.getVersionName());
                appInfo.setDeveloper(complianceInfo.getDeveloper());
                appInfo.setDescriptionUrl(complianceInfo.getDescriptionUrl());
                appInfo.setIcp(complianceInfo.getIcpUrl());
                appInfo.setSize(complianceInfo.getAppSize());
                appInfo.setPermissionsUrl(complianceInfo.getPermissionUrl());
                appInfo.setPrivacyUrl(complianceInfo.getPrivacyUrl());
                setAppInfo(appInfo);
            }
            // Video ads get their video and interaction listeners at construction; non-video ads
            // receive the interaction listener only when views are registered.
            if (adInfo.isVideo()) {
                adInfo.setVideoListener(new NativeVideoListener(this));
                adInfo.setInteractionListener(interactionListener);
            }
        }

    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void adapterRegisterView(@NonNull ViewGroup viewGroup, View... views) {
        // The base registration runs first, then the varargs views are copied into a list for the
        // SDK.
        super.adapterRegisterView(viewGroup, views);
        List<View> lv = new ArrayList<>();
        for (View view : views) {
            lv.add(view);
        }
        // Every registered view is clickable. A new Button, attached to no layout, is passed as
        // the SDK's second view list.
        getAdInfo().bindSelfRenderView(viewGroup, lv, Arrays.asList(new View[]{new Button(viewGroup.getContext())}), interactionListener);
        getAdInfo().watchContainerExposure(viewGroup);
    }


    @Override
    @Nullable
    public View getMediaView(@NonNull ViewGroup adContainer) {

        // Returns the SDK's media view whenever a response exists; the base implementation is used
        // only when there is none.
        return getAdInfo() != null ? getAdInfo().getMediaView() : super.getMediaView(adContainer);
    }

    @Override
    public void registerCloseView(View view) {
        if (view != null) {
            view.setOnClickListener(new CloseClickListener(this));
        }
    }
}
