/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.bid;

public interface ADSuyiBidResponsed {
    ADSuyiBidNotice getNotice();

    String getPlatform();

    double getCPM();

    String getPlatformPosId();

    String getToken();
}
