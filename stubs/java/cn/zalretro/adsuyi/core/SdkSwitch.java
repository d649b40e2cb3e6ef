/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.core;

/** Extra logging of the SDK's internals. */
public class SdkSwitch {
    public static boolean debug = false;
}
