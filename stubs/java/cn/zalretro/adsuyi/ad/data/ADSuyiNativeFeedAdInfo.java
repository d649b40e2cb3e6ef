/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface ADSuyiNativeFeedAdInfo extends ADSuyiNativeAdInfo {
    String getTitle();

    String getDesc();

    int getActionType();

    String getCtaText();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrlList();

    boolean hasMediaView();

    View getMediaView(ViewGroup parentView);

    int getPlatformIcon();

    void registerViewForInteraction(ViewGroup parentView, View... clickView);

    void registerCloseView(View closeView);
}
