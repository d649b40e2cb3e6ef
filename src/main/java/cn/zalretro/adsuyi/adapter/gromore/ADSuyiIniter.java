/*
 * Initialises the GroMore SDK and hands the core one new loader per ad type. init builds the SDK
 * config from the platform's app id and keeps the SDK's answer in a static flag that inited()
 * reports. getSuyiAdapterLoader maps the core's ad type string to a loader, and returns null for
 * any type it does not know.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniter;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniterExtParams;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.adapter.gromore.loader.BannerAdLoader;
import cn.zalretro.adsuyi.adapter.gromore.loader.InterstitialAdLoader;
import cn.zalretro.adsuyi.adapter.gromore.loader.NativeAdLoader;
import cn.zalretro.adsuyi.adapter.gromore.loader.RewardVodAdLoader;
import cn.zalretro.adsuyi.adapter.gromore.loader.SplashAdLoader;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.Arrays;
import java.util.List;

/**
 * Adapter entry point for the "gromore" platform: initialises the GroMore SDK with the app id and
 * hands out one loader per ad type.
 */
public class ADSuyiIniter implements ADSuyiAdapterIniter {
    public static final String PLATFORM = "gromore";
    /**
     * Static, so every instance reports the same state; it becomes true only when TTAdSdk.init
     * returns true.
     */
    private static boolean inited = false;

    /**
     * The core SDK versions this adapter declares it works with; getSupportADSuyiSdkVersions
     * returns them as a fixed-size list.
     */
    private static final String[] SUPPORTED_SDK_VERSIONS = new String[]{"3.7.8.08181"};

    @Override
    public List<String> getSupportADSuyiSdkVersions() {
        return Arrays.asList(SUPPORTED_SDK_VERSIONS);
    }

    @Override
    public void init(ADSuyiPlatform platform, ADSuyiAdapterIniterExtParams extParams) {
        // A null platform or null extras skips the SDK call and leaves the flag as it was, so it
        // stays false if init never succeeded.
        if (platform == null || extParams == null) {
            return;
        }
        inited = TTAdSdk.init(extParams.getContext(), new TTAdConfig.Builder().appId(platform.getAppId()).build());
    }

    @Override
    public boolean inited() {
        return inited;
    }

    @Override
    public String getAdapterVersion() {
        return "1.0.0";
    }

    @Override
    public ADSuyiAdapterLoader getSuyiAdapterLoader(String adType) {
        // Each call builds a fresh loader, so no state is shared between loads of the same type.
        if ("splashad".equals(adType)) {
            return new SplashAdLoader();
        } else if ("banner".equals(adType)) {
            return new BannerAdLoader();
        } else if ("flow".equals(adType)) {
            return new NativeAdLoader();
        } else if ("interstitial".equals(adType)) {
            return new InterstitialAdLoader();
        } else if ("rewardvod".equals(adType)) {
            return new RewardVodAdLoader();
        }
        return null;
    }
}
