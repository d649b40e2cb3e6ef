/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter;

import android.content.Context;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import java.util.Collections;
import java.util.List;

/**
 * Base of the initers that keep their loaders at the package root: the loader for an ad type is
 * the class {@code <package>.<Type>AdLoader}. The network reports its init through
 * callInitSuccess / callInitFailed, maybe later on another thread.
 */
public abstract class ADBaseIniter implements ADSuyiAdapterIniter {

    private volatile boolean inited;
    private String platform;

    public abstract void init(Context context, String appId, String appKey, ADSuyiInitConfig initConfig);

    @Override
    public void init(ADSuyiPlatform platform, ADSuyiAdapterIniterExtParams extParams) {
        this.platform = platform.getPlatform();
        init(extParams.getContext(), platform.getAppId(), platform.getAppKey(), extParams.getConfig());
    }

    @Override
    public List<String> getSupportADSuyiSdkVersions() {
        return Collections.emptyList();
    }

    @Override
    public boolean inited() {
        return inited;
    }

    public boolean isClientBid() {
        return false;
    }

    public boolean isParallelLoad() {
        return false;
    }

    public void setPersonalizedAdEnabled(boolean personalizedAdEnabled) {
    }

    public void callInitSuccess() {
        inited = true;
        ADSuyiLogUtil.d(platform + " init success");
    }

    public void callInitFailed(int code, String message) {
        inited = false;
        ADSuyiLogUtil.e(platform + " init failed: " + code + " " + message);
    }

    /** "splashad" gives SplashAdLoader, "banner" BannerAdLoader, "flow" NativeAdLoader, … */
    @Override
    public ADSuyiAdapterLoader getSuyiAdapterLoader(String adType) {
        String name = AdTypes.loaderPrefix(adType);
        if (name == null) {
            return null;
        }
        try {
            Class<?> c = Class.forName(getClass().getPackage().getName() + "." + name + "AdLoader");
            return (ADSuyiAdapterLoader) c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
            return null;
        }
    }
}
