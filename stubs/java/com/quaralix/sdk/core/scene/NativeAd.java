// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core.scene;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.base.BaseAd;

import java.util.List;

/** A self-render ad: the host lays out the material and registers its views for clicks. */
public interface NativeAd extends BaseAd {
    void setInteractionListener(NativeInteractionListenerSimple listener);

    void registerViewForInteraction(ViewGroup container, NativeViewProviderSimple provider);

    View getAdvanceView(Context context, ViewGroup container);

    void pause();

    void resume();

    String getTitle();

    String getDescription();

    String getButtonText();

    String getProductPrivacyUrl();

    String getProductPermissionUrl();

    String getProductFunctionUrl();

    String getProductDeveloper();

    String getProductVersionName();

    long getProductFileSize();

    String getProductIcpText();

    String getProductIconUrl();

    String getImageUrl();

    List<String> getImageUrlList();

    int getAdLogoResource();
}
