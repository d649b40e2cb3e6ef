/*
 * Wraps a native ad for template feed display, where the ad builds its own view and
 * getNativeExpressAdView returns it for the caller to place. The constructor registers the adapter
 * as the ad's interaction listener, so click, show and close callbacks become the feed's click,
 * expose and close events. Bidding results go through the shared notifier, and releaseAdapter
 * destroys the ad.
 */
package app.ad.noah.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ad.noah.bidding.BiddingNotifier;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;

import com.elravo.api.INativeInteractionListener;
import com.elravo.api.NativeAd;

import java.util.ArrayList;

/**
 * 诺亚信息流模板广告 adapter：AdSuyi 模板信息流视图 → Noah NativeAd 渲染
 */
public class NoahNativeExpressAdapter extends ADNativeExpressInfo<NativeAd> implements INativeInteractionListener {
    
    public NoahNativeExpressAdapter(NativeAd adInfo) {
        super(adInfo);
        if (adInfo != null) {
            adInfo.setNativeInteractionListener(this);
        }
    }
    
    @Override
    public void adapterBiddingCentResult(int bidResult, ArrayList<Integer> hbPriceList) {
        if (getAdInfo() == null) {
            return;
        }
        // A bid result of 99 is a win at the rounded price; any other value is a loss.
        if (bidResult == 99) {
            int biddingPrice = BiddingNotifier.roundPrice(getAdInfo().getPrice());
            BiddingNotifier.notifyWin(getAdInfo(), hbPriceList, biddingPrice);
        } else {
            BiddingNotifier.notifyLoss(getAdInfo(), bidResult, hbPriceList);
        }
    }
    
    @Override
    public boolean hasExpired() {
        return getAdInfo() == null || !getAdInfo().isValid();
    }
    
    @Override
    public void adapterRender(ViewGroup userView) {
        // Noah 渲染依附于广告视图，无需在此单独渲染
    }
    
    @Override
    public View getNativeExpressAdView(ViewGroup userView) {
        if (getAdInfo() != null && userView != null) {
            Context context = userView.getContext();
            // The view is built only from an Activity context; a non-Activity context, a null ad
            // or a null userView yields null.
            if (context instanceof Activity) {
                return getAdInfo().getView((Activity) context);
            }
        }
        return null;
    }
    
    @Override
    public void releaseAdapter() {
        // Only the ad is destroyed; the view it returned is not detached here.
        if (getAdInfo() != null) {
            getAdInfo().destroy();
        }
    }
    
    @Override
    public void onAdClicked(NativeAd nativeAd) {
        callClick();
    }
    
    @Override
    public void onAdShown(NativeAd nativeAd) {
        callExpose();
    }
    
    @Override
    public void onAdClosed(NativeAd nativeAd) {
        callClose();
    }
    
    @Override
    public void onAdEvent(NativeAd nativeAd, int eventType, Object extra) {
    }
    
    @Override
    public void onDownloadStatusChanged(NativeAd nativeAd, int status) {
    }
}
