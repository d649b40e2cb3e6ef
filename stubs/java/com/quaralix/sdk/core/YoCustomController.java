// Stand-in for the YoMoreAd ad SDK (com.quaralix.sdk), which cannot be had: a plain placeholder ad service.
package com.quaralix.sdk.core;

/** The host's privacy switches and device values; the SDK reads them instead of the device. */
public interface YoCustomController {
    boolean isCanUseLocation();

    YoLocationProvider getLocation();

    boolean isCanUsePhoneState();

    String getDevImei();

    boolean isCanUseAndroidId();

    String getAndroidId();

    boolean isCanUseWifiState();

    String getMacAddress();

    boolean isCanUseStoragePermission();

    String getDevImsi();

    boolean isCanUseAppList();

    boolean isSupportAdvanceInteraction();

    boolean isSupportMultiProcess();

    String getOaid();

    boolean isCanPersonalRecommend();
}
