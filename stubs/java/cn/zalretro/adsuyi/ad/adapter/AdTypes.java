/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.adapter;

/** The core's ad type names and the loader class prefix each one maps to. */
public final class AdTypes {

    public static final String SPLASH = "splashad";
    public static final String BANNER = "banner";
    public static final String FLOW = "flow";
    public static final String INTERSTITIAL = "interstitial";
    public static final String REWARD_VOD = "rewardvod";

    private AdTypes() {
    }

    static String loaderPrefix(String adType) {
        if (SPLASH.equals(adType)) {
            return "Splash";
        } else if (BANNER.equals(adType)) {
            return "Banner";
        } else if (FLOW.equals(adType)) {
            return "Native";
        } else if (INTERSTITIAL.equals(adType)) {
            return "Interstitial";
        } else if (REWARD_VOD.equals(adType)) {
            return "RewardVod";
        }
        return null;
    }
}
