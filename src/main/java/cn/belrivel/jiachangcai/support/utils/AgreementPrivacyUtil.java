package cn.belrivel.jiachangcai.support.utils;

import android.content.Context;

import com.welnotix.base.config.BaseUrl;

/**
 * Addresses of the legal pages on the app's server. They name the app by its package, so one
 * server can hold the pages of several apps. The system property jiachangcai.server.url, when
 * set, stands in for the server's base address.
 */
public class AgreementPrivacyUtil {

    public static String getUserAgreementUrl(Context context) {
        return getUrl(context, "user_agreement");
    }

    public static String getPrivacyDescUrl(Context context) {
        return getUrl(context, "privacy");
    }

    public static String getThirdPartListUrl(Context context) {
        return getUrl(context, "third_part_list");
    }

    public static String getUserInfoUrl(Context context) {
        return getUrl(context, "user_info_list");
    }

    private static String getUrl(Context context, String page) {
        String base = System.getProperty("jiachangcai.server.url", BaseUrl.BASE_BELRIVEL_URL);
        return base + "agreement/" + page + ".html?app=" + context.getPackageName();
    }
}
