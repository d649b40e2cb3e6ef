/* Stand-in for the calrizo ad network SDK (an ad service, not rebuilt): its ads are placeholder views that say they are ads. */
package com.calrizo.ad.listener;

import com.calrizo.ad.bean.NativeExpressAdInfo;

import java.util.List;

public interface NativeExpressAdListener {
    void onRenderFailed(NativeExpressAdInfo adInfo, int code, String msg);

    void onAdReceive(List<NativeExpressAdInfo> adInfoList);

    void onAdClose(NativeExpressAdInfo adInfo);

    void onAdFailed(int code, String msg);

    void onAdClick(NativeExpressAdInfo adInfo);

    void onAdExpose(NativeExpressAdInfo adInfo);
}
