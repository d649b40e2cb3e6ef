/*
 * Wraps a native ad as a self-rendered info. The constructor copies title, description, button
 * text, images, app details and logo into the base fields and attaches a NativeInteractionAdapter.
 * Registration, media view, close view, expiry, pause, resume, release and bidding calls are
 * forwarded to the wrapped ad.
 */
package cn.zalretro.adsuyi.adapter.yoyosdk.info;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAppInfo;

import com.quaralix.sdk.core.scene.NativeAd;

import java.util.ArrayList;

public class NativeInfoAdapter extends ADNativeInfo<NativeAd> {

    @Override
    public void adapterRegisterView(ViewGroup container, View... views) {
        getAdInfo().registerViewForInteraction(container, new NativeClickViewProvider(this, views));
    }

    @Override
    public View getMediaView(ViewGroup contain) {
        return getAdInfo().getAdvanceView(contain.getContext(), contain);
    }

    @Override
    public void registerCloseView(View closeView) {
        if (closeView != null) {
            // The listener is set from a posted runnable, so it is applied after work already
            // queued on the view. It replaces any click listener the view had.
            closeView.post(new CloseViewRunnable(this, closeView));
        }
    }

    @Override
    public boolean hasExpired() {
        if (getAdInfo() != null) {
            return !getAdInfo().isCanShow();
        }
        return false;
    }

    @Override
    public void releaseAdapter() {
        if (getAdInfo() != null) {
            getAdInfo().destroy();
        }
    }

    public void pauseAd() {
        if (getAdInfo() != null) {
            getAdInfo().pause();
        }
    }

    public void resumeAd() {
        if (getAdInfo() != null) {
            getAdInfo().resume();
        }
    }

    @Override
    public void adapterBiddingCentResult(int ecpm, ArrayList<Integer> otherEcpmList) {
        if (getAdInfo() == null) {
            return;
        }
        // An ecpm of exactly 99 goes out as a default result; any other value is sent as the price
        // with the competing list.
        if (ecpm == 99) {
            cn.zalretro.adsuyi.adapter.yoyosdk.bidding.BiddingResultHelper.notifyDefaultResult(getAdInfo(), otherEcpmList);
        } else {
            cn.zalretro.adsuyi.adapter.yoyosdk.bidding.BiddingResultHelper.notifyPriceResult(getAdInfo(), ecpm, otherEcpmList);
        }
    }

    public NativeInfoAdapter(NativeAd nativeAd) {
        super(nativeAd);
        if (nativeAd != null) {
            setTitle(nativeAd.getTitle());
            setDesc(nativeAd.getDescription());
            // An empty button text falls back to the fixed label.
            setCtaText(TextUtils.isEmpty(nativeAd.getButtonText()) ? "查看详情" : nativeAd.getButtonText());
            // App details are built only when at least one of the privacy, permission or function
            // URLs is non-empty. Developer, version, size and ICP text alone do not trigger them.
            if (!TextUtils.isEmpty(nativeAd.getProductPrivacyUrl()) || !TextUtils.isEmpty(nativeAd.getProductPermissionUrl()) || !TextUtils.isEmpty(nativeAd.getProductFunctionUrl())) {
                ADSuyiAppInfo appInfo = new ADSuyiAppInfo();
                appInfo.setDeveloper(nativeAd.getProductDeveloper());
                appInfo.setVersion(nativeAd.getProductVersionName());
                appInfo.setPermissionsUrl(nativeAd.getProductPermissionUrl());
                appInfo.setPrivacyUrl(nativeAd.getProductPrivacyUrl());
                appInfo.setDescriptionUrl(nativeAd.getProductFunctionUrl());
                appInfo.setSize(nativeAd.getProductFileSize());
                appInfo.setIcp(nativeAd.getProductIcpText());
                setAppInfo(appInfo);
            }
            // With no product icon, the main image URL doubles as the icon. For example, an empty
            // icon and image "a.jpg" give icon "a.jpg".
            setIconUrl(!TextUtils.isEmpty(nativeAd.getProductIconUrl()) ? nativeAd.getProductIconUrl() : nativeAd.getImageUrl());
            setImageUrl(nativeAd.getImageUrl());
            setImageUrlList(nativeAd.getImageUrlList());
            // Every ad built here is flagged as video with a media view, which getMediaView
            // supplies from the ad.
            setIsVideo(true);
            setHasMediaView(true);
            setPlatformIcon(nativeAd.getAdLogoResource());
            nativeAd.setInteractionListener(new NativeInteractionAdapter(this));
        }
    }
}
