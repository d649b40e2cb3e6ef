/*
 * Registers the Kuaishou adapter with the core. init hands the context and app id to the shared
 * KsadInitManager and records whether a start was accepted. getSuyiAdapterLoader gives a fresh
 * banner loader for the banner type only.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniter;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniterExtParams;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.adapter.ksad.loader.BannerAdLoader;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;

import java.util.Arrays;
import java.util.List;

/**
 * Adapter entry point for the "ksad" platform: starts the Kuaishou SDK through KsadInitManager
 * (the loader waits for it to be ready) and hands out the banner loader.
 */
public class ADSuyiIniter implements ADSuyiAdapterIniter {
    public static final String PLATFORM = "ksad";
    /**
     * Static, so every instance gives the same answer to inited. It means the manager accepted the
     * start, not that the SDK has finished starting.
     */
    private static boolean inited = false;

    private static final String[] SUPPORTED_SDK_VERSIONS = new String[]{"3.7.8.08181"};

    @Override
    public List<String> getSupportADSuyiSdkVersions() {
        return Arrays.asList(SUPPORTED_SDK_VERSIONS);
    }

    @Override
    public void init(ADSuyiPlatform platform, ADSuyiAdapterIniterExtParams extParams) {
        // A missing platform or missing params leaves inited as it was.
        if (platform == null || extParams == null) {
            return;
        }
        inited = KsadInitManager.getInstance().init(extParams.getContext(), platform.getAppId());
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
        if ("banner".equals(adType)) {
            return new BannerAdLoader();
        }
        // Any ad type other than banner gets null.
        return null;
    }
}
