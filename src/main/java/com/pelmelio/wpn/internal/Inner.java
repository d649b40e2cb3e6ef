/*
 * Wires this module into the underlying ad SDK at startup. It registers a config string and four
 * landing page Activity classes with the internal controller, builds a TQAdConfig from the
 * caller's NnAdConfig plus fixed endpoints and an app tag, and applies the download notice
 * preferences to the ApkManager singleton. It then calls TQAdSdk.init, so all of these settings
 * are in place before the SDK starts.
 */
package com.pelmelio.wpn.internal;

import android.content.Context;

import com.pelmelio.base.dev.IModuleImpl;
import com.pelmelio.internal.Internal;
import com.pelmelio.internal.QLandingCtrl;
import com.pelmelio.legacy.ApkManager;
import com.pelmelio.sdk.TQAdConfig;
import com.pelmelio.sdk.TQAdSdk;
import com.pelmelio.wpn.comp.LandingActivity;
import com.pelmelio.wpn.comp.LandingLiveActivity;
import com.pelmelio.wpn.comp.RewardedVideo;
import com.pelmelio.wpn.comp.ScreenLockActivity;
import com.pelmelio.wpn.sdk.NnAdConfig;

import java.util.ArrayList;

public class Inner {


    public static void init(Context context, NnAdConfig config, ArrayList<IModuleImpl> impls) {
        Internal.setStringConfig(2, "ADDOWNLOAD");

        // Each slot index is mapped to the fully qualified name of a landing Activity; using
        // Class.getName keeps the strings in step with the actual classes.
        QLandingCtrl.setLandingPageClassName(0, LandingActivity.class.getName());
        QLandingCtrl.setLandingPageClassName(1, LandingLiveActivity.class.getName());
        QLandingCtrl.setLandingPageClassName(2, RewardedVideo.class.getName());
        QLandingCtrl.setLandingPageClassName(3, ScreenLockActivity.class.getName());

        // Debug mode is switched on only when the host package name matches the fixed demo
        // package, compared without regard to case.
        boolean isDebug = false;
        if ("com.example.ad.sdk.demo".equalsIgnoreCase(context.getPackageName()))
            isDebug = true;

        TQAdConfig.Builder builder = new TQAdConfig.Builder()
                .setAppId(config.getAppId())
                .setAppName(config.getAppName())
                .setChannel(config.getChannel())
                .setAdApiUrl("https://ads.example/api/ad")
                .setPollingUrl("http://203.0.113.10:8001/hp/t")
                .setIsPolling(config.isPolling())
                .setAppTag("openadsdkdex")
                .setIsDebug(isDebug);
        // The two notice flags are independent; when both are set, both setters run in this order.
        if (config.isShowDownloadNotice()) {
            ApkManager.getInstance().setDownloadNoticeWithoutWifi();
        }
        if (config.isShowDownloadNoticeWithWifi()) {
            ApkManager.getInstance().setDownloadNoticeWithWifi();
        }

        TQAdSdk.init(context, builder.build(), impls);
    }
}
