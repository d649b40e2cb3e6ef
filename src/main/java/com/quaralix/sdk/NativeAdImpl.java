/*
 * Adapts the data held in the proxy field to the NativeAd interface. Text and product getters walk
 * proxy, then content, then material or productInfo, and return null, 0 or -1 as soon as any link
 * is missing. View calls (showing, pausing, resuming, destroying, interaction) go to the
 * AdViewContainer created by bindAd and do nothing or return null until bindAd has run. Bid
 * results go to the base class through notifyWin and notifyLoss. Several values are fixed: no
 * media extras, a video duration of -1, a null ICP URL, and true for both isCanShow and
 * isRealPrice.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.NativeAd;
import com.quaralix.sdk.core.scene.NativeInteractionListener;
import com.quaralix.sdk.core.scene.NativeViewProvider;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;
import com.quaralix.sdk.core.view.YoAdView;
import com.quaralix.sdk.multi.pack.R;

import java.util.List;
import java.util.Map;

public final class NativeAdImpl extends BaseNativeAd<NativeInteractionListener, NativeAd>
  implements NativeAd
{
  /**
   * Null until bindAd runs, and each view-related method checks it before use.
   */
  public AdViewContainer delegate;

  @Override
  public final void bindAd(int type, AdViewDataProxy data)
  {
    // Each call replaces the previous container without destroying it. The result of AdBinder.bind
    // is cast, so any other type throws ClassCastException.
    this.delegate = ((AdViewContainer)AdBinder.bind(type, data));
  }

  @Override
  public final void bidLoss(int reason, String bidder, int price)
  {
    // Forwards the loss reason, the winning bidder and the price unchanged to the base class.
    notifyLoss(reason, bidder, price);
  }

  @Override
  public final void bidWin(String bidder, int price)
  {
    notifyWin(bidder, price);
  }

  @Override
  public final void destroy()
  {
    // Only the container is released; proxy and adInfo stay readable afterwards.
    if (this.delegate != null)
      this.delegate.destroy();
  }

  @Override
  public final AdInfo getAdInfo()
  {
    return this.adInfo;
  }

  @Override
  public final int getAdLogoResource()
  {
    // Returns the same packaged mipmap regardless of the ad's data.
    return R.mipmap.yo_logo;
  }

  @Override
  public final int getAdStyle()
  {
    // -1 is handed to the helper along with the proxy, so the style can be computed even when the
    // proxy is null.
    return AdDataHelper.getAdStyle(this.proxy, -1);
  }

  @Override
  public final View getAdvanceView(Context context, ViewGroup container)
  {
    // Before bindAd this returns null, so callers get no view rather than an exception.
    if (this.delegate != null)
      return this.delegate.getView(context, container);
    return null;
  }

  @Override
  public final String getButtonText()
  {
    // Reads the local copy of proxy so every null check and the final read see the same object.
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        AdMaterial material = content.material;
        if (material != null)
          return material.buttonText;
      }
    }
    return null;
  }

  @Override
  public final String getDescription()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        AdMaterial material = content.material;
        if (material != null)
          return material.description;
      }
    }
    return null;
  }

  @Override
  public final String getImageUrl()
  {
    return AdDataHelper.getImageUrl(this.proxy);
  }

  @Override
  public final List<String> getImageUrlList()
  {
    // The list object is returned as stored in the material, not wrapped.
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        AdMaterial material = content.material;
        if (material != null)
          return material.imageUrls;
      }
    }
    return null;
  }

  @Override
  public final int getInteractionType()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
        return content.interactionType;
    }
    // 0 is the value when the proxy or its content is missing.
    return 0;
  }

  @Override
  public final Map<String, Object> getMediaExtraInfo()
  {
    // No extra media information is supplied for this ad.
    return null;
  }

  @Override
  public final int getPrice()
  {
    // The helper receives the proxy directly, and its handling of a missing proxy decides the
    // price.
    return AdDataHelper.getPrice(this.proxy);
  }

  @Override
  public final String getProductDeveloper()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        ProductInfo info = content.productInfo;
        if (info != null)
          return info.developer;
      }
    }
    return null;
  }

  @Override
  public final String getProductFunctionText()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        ProductInfo info = content.productInfo;
        if (info != null)
          return info.functionText;
      }
    }
    return null;
  }

  @Override
  public final String getProductFunctionUrl()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        ProductInfo info = content.productInfo;
        if (info != null)
          return info.functionUrl;
      }
    }
    return null;
  }

  @Override
  public final String getProductIconUrl()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        ProductInfo info = content.productInfo;
        if (info != null)
          return info.iconUrl;
      }
    }
    return null;
  }

  @Override
  public final String getProductName()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        ProductInfo info = content.productInfo;
        if (info != null)
          return info.name;
      }
    }
    return null;
  }

  @Override
  public final String getProductPermissionText()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        ProductInfo info = content.productInfo;
        if (info != null)
          return info.permissionText;
      }
    }
    return null;
  }

  @Override
  public final String getProductPermissionUrl()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        ProductInfo info = content.productInfo;
        if (info != null)
          return info.permissionUrl;
      }
    }
    return null;
  }

  @Override
  public final String getProductPrivacyText()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        ProductInfo info = content.productInfo;
        if (info != null)
          return info.privacyText;
      }
    }
    return null;
  }

  @Override
  public final String getProductPrivacyUrl()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        ProductInfo info = content.productInfo;
        if (info != null)
          return info.privacyUrl;
      }
    }
    return null;
  }

  @Override
  public final long getProductFileSize()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        ProductInfo info = content.productInfo;
        if (info != null)
          return info.fileSize;
      }
    }
    // -1 marks a size that is not known, as opposed to a real size of 0.
    return -1L;
  }

  @Override
  public final String getProductIcpText()
  {
    // The ICP text comes from the helper, while getProductIcpUrl always returns null.
    return AdDataHelper.getProductIcpText(this.proxy);
  }

  @Override
  public final String getProductIcpUrl()
  {
    return null;
  }

  @Override
  public final String getProductVersionName()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        ProductInfo info = content.productInfo;
        if (info != null)
          return info.versionName;
      }
    }
    return null;
  }

  @Override
  public final int getProductVersionCode()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        ProductInfo info = content.productInfo;
        if (info != null)
          return info.versionCode;
      }
    }
    // -1 marks a version code that is missing from the product data.
    return -1;
  }

  @Override
  public final String getSource()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        AdMaterial material = content.material;
        if (material != null)
          return material.source;
      }
    }
    return null;
  }

  @Override
  public final String getTitle()
  {
    AdViewDataProxy data = this.proxy;
    if (data != null)
    {
      AdContent content = data.content;
      if (content != null)
      {
        AdMaterial material = content.material;
        if (material != null)
          return material.title;
      }
    }
    return null;
  }

  @Override
  public final long getVideoDuration()
  {
    // A fixed -1 is returned, even when getVideoUrl yields a URL.
    return -1L;
  }

  @Override
  public final String getVideoUrl()
  {
    return AdDataHelper.getVideoUrl(this.proxy);
  }

  @Override
  public final boolean isCanShow()
  {
    // Not tied to the bound view or to the ad data.
    return true;
  }

  @Override
  public final boolean isRealPrice()
  {
    // The price from getPrice is always flagged as real.
    return true;
  }

  @Override
  public final void pause()
  {
    // Does nothing before bindAd; resume and destroy follow the same rule.
    if (this.delegate != null)
      this.delegate.pause();
  }

  @Override
  public final void registerViewForInteraction(ViewGroup container, NativeViewProvider provider)
  {
    // Interaction is only registered when a container exists, the provider is non-null and the
    // container already holds an adView. In every other case the call silently does nothing.
    AdViewContainer current = this.delegate;
    if (current == null)
      return;
    if (provider != null)
    {
      YoAdView adView = current.adView;
      if (adView != null)
        adView.registerViewForInteraction(container, provider);
    }
  }

  @Override
  public final void resume()
  {
    if (this.delegate != null)
      this.delegate.resume();
  }

  @Override
  public final void setInteractionListener(BaseInteractionListener listener)
  {
    // The cast requires a NativeInteractionListener; any other BaseInteractionListener throws
    // ClassCastException here.
    setListener((NativeInteractionListener)listener);
  }
}
