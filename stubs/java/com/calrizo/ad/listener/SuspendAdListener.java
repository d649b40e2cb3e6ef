/* Stand-in for the calrizo ad network SDK (an ad service, not rebuilt): its ads are placeholder views that say they are ads. */
package com.calrizo.ad.listener;

import com.calrizo.ad.bean.SuspendAdInfo;

public interface SuspendAdListener {
    void onAdReceive(SuspendAdInfo adInfo);

    void onAdFailed(int code, String message);

    void onAdExpose(SuspendAdInfo adInfo);

    void onAdClick(SuspendAdInfo adInfo);

    void onAdClose(SuspendAdInfo adInfo);
}
