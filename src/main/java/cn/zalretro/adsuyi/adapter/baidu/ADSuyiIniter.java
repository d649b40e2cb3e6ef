/*
 * Entry point of the Baidu adapter. init configures the Baidu SDK with the platform's app id and
 * records whether that succeeded, and getSuyiAdapterLoader returns a new splash or rewarded video
 * loader for the matching type string.
 */
package cn.zalretro.adsuyi.adapter.baidu;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniter;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniterExtParams;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.adapter.baidu.loader.RewardVodAdLoader;
import cn.zalretro.adsuyi.adapter.baidu.loader.SplashAdLoader;

import com.baidu.mobads.sdk.api.BDAdConfig;

import java.util.Arrays;
import java.util.List;

/**
 * Adapter entry point for the "baidu" platform: initialises the Baidu SDK with the app id and
 * hands out the splash and rewarded video loaders.
 */
public class ADSuyiIniter implements ADSuyiAdapterIniter {
    public static final String PLATFORM = "baidu";
    /**
     * Static, so the result of init is shared by every instance of this class.
     */
    private static boolean inited = false;

    private static final String[] SUPPORTED_SDK_VERSIONS = new String[]{"3.7.8.08181"};

    @Override
    public List<String> getSupportADSuyiSdkVersions() {
        return Arrays.asList(SUPPORTED_SDK_VERSIONS);
    }

    @Override
    public void init(ADSuyiPlatform platform, ADSuyiAdapterIniterExtParams extParams) {
        // A null platform or null params returns without initialising and leaves inited as it was.
        if (platform == null || extParams == null) {
            return;
        }
        inited = new BDAdConfig.Builder().setAppsid(platform.getAppId()).build(extParams.getContext()).init();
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
        if ("splashad".equals(adType)) {
            return new SplashAdLoader();
        } else if ("rewardvod".equals(adType)) {
            return new RewardVodAdLoader();
        }
        // Any other type, such as a banner, gets null: only splashad and rewardvod are served.
        return null;
    }
}
