// Stand-in for the meishu ad SDK (com.meishu.sdk), which cannot be had: a plain placeholder ad service.
package com.meishu.sdk.core.ad.splash;

import android.view.ViewGroup;

import com.meishu.sdk.core.ad.IAd;

public interface ISplashAd extends IAd {
    void setInteractionListener(SplashInteractionListener listener);

    void showAd(ViewGroup container);
}
