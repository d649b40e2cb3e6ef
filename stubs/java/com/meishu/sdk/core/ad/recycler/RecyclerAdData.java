// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.AdData;

import java.util.List;
import java.util.Map;

/** One feed ad: drawn by the SDK (express: render, getExpressView) or by the host (bindAdToView). */
public interface RecyclerAdData {
    AdData getData();

    void sendWinNotification(Map<String, Object> params);

    void sendLossNotification(Map<String, Object> params);

    boolean isAdValid();

    void setExpressMediaListener(ExpressMediaListener listener);

    void setExpressAdInteractionListener(FeedExpressAdInteractionListener listener);

    void render(Activity activity);

    View getExpressView();

    String getTitle();

    String getDesc();

    String getActionText();

    String getIconUrl();

    String getAppName();

    String getDeveloper();

    String getAppVersion();

    String getAppPremissionUrl();

    String getPrivacyAgreement();

    String getAppIntroUrl();

    String getAppSize();

    /** 2 = video. */
    int getAdPatternType();

    /** 1 = downloads an app. */
    int getInteractionType();

    String[] getImgUrls();

    View getMediaView();

    void bindAdToView(Context context, ViewGroup container, List<View> clickViews, FeedInteractionListener listener);
}
