package cn.zalretro.adsuyi.adapter.jadyun;

/**
 * The privacy switches the JD network is given through its private controller. The controller
 * reads them at each call, so the app may change them at any time; all are allowed by default.
 */
public class AdsuyiADKSet {
    public static boolean canUseAndroidID = true;
    public static boolean canUsePhoneState = true;
    public static boolean canUseLocation = true;
    public static boolean canUseGPS = true;
    public static boolean canUseWifiState = true;
    public static boolean canUseWriteExternal = true;
    public static boolean canUseOAID = true;
}
