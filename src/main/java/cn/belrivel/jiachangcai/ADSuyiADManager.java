package cn.belrivel.jiachangcai;

import com.welnotix.base.util.SPUtil;

/**
 * The app's ad switches. ADPlatform pins every ad request to one platform ("" = any); the home
 * tab's chooser sets it and stores it under KEY_ONLY_SUPPORT_PLATFORM, from where it is restored.
 */
public class ADSuyiADManager {

    public static final String KEY_ONLY_SUPPORT_PLATFORM = "KEY_ONLY_SUPPORT_PLATFORM";

    public static String ADPlatform = SPUtil.getString(KEY_ONLY_SUPPORT_PLATFORM);

    /** Ads are on; the code has no switch that turns them off. */
    public static boolean isShowAd() {
        return true;
    }
}
