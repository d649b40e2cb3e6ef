/*
 * Connects the JD ad SDK ("jadyun") to the ADSuyi adapter layer. init starts the SDK with the
 * platform's app id and a privacy controller, and keeps the SDK's success flag for inited().
 * getSuyiAdapterLoader then returns a new loader for each request, chosen by position type. Each
 * privacy query the controller answers reads the current AdsuyiADKSet flag, not a value copied at
 * init, so later changes to those flags are what the SDK sees when it asks.
 */
package cn.zalretro.adsuyi.adapter.jadyun;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniter;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniterExtParams;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.adapter.jadyun.loader.NativeAdLoader;
import cn.zalretro.adsuyi.adapter.jadyun.loader.SplashAdLoader;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;

import java.util.Arrays;
import java.util.List;

public class ADSuyiIniter implements ADSuyiAdapterIniter {
    public static final String PLATFORM = "jadyun";
    /**
     * Static, so it is shared by every instance. It is false until init runs, and then it holds
     * the boolean returned by the most recent JADYunSdk.init call.
     */
    private static boolean inited = false;

    /**
     * Backing array for getSupportADSuyiSdkVersions. Arrays.asList wraps it in a fixed-size list,
     * so callers cannot add or remove entries.
     */
    private static final String[] SUPPORTED_SDK_VERSIONS = new String[]{"3.7.8.08181"};

    @Override
    public List<String> getSupportADSuyiSdkVersions() {
        return Arrays.asList(SUPPORTED_SDK_VERSIONS);
    }

    @Override
    public void init(ADSuyiPlatform platform, ADSuyiAdapterIniterExtParams extParams) {
        // The SDK's return value is stored directly, so a failed start leaves inited false even
        // though init was called. The context comes from extParams, and the app id comes from
        // platform.
        inited = JADYunSdk.init(extParams.getContext(), new JADYunSdkConfig.Builder()
                .setAppId(platform.getAppId())
                .setPrivateController(createPrivateController())
                .build());
    }

    /**
     * A new anonymous controller is built on each init call. Its seven answers are not cached,
     * because every method re-reads its static flag when called.
     */
    private JADPrivateController createPrivateController() {
        return new JADPrivateController() {
            @Override
            public boolean isCanUseAndroidId() {
                return AdsuyiADKSet.canUseAndroidID;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return AdsuyiADKSet.canUsePhoneState;
            }

            @Override
            public boolean isCanUseLocation() {
                return AdsuyiADKSet.canUseLocation;
            }

            @Override
            public boolean isCanUseGPS() {
                return AdsuyiADKSet.canUseGPS;
            }

            @Override
            public boolean isCanUseWifiState() {
                return AdsuyiADKSet.canUseWifiState;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return AdsuyiADKSet.canUseWriteExternal;
            }

            @Override
            public boolean isCanUseOAID() {
                return AdsuyiADKSet.canUseOAID;
            }
        };
    }

    @Override
    public boolean inited() {
        return inited;
    }

    @Override
    public String getAdapterVersion() {
        return "2.5.6.11102";
    }

    @Override
    public ADSuyiAdapterLoader getSuyiAdapterLoader(String posId) {
        // Comparing with the literal first keeps a null posId from throwing. A null posId, or any
        // id other than these two, gets a null loader.
        if ("splashad".equals(posId)){
            return new SplashAdLoader();
        }else if ("flow".equals(posId)){
            return new NativeAdLoader();
        }
        return null;
    }

}
