/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.ad.entity;

import android.text.TextUtils;

/** Call-to-action text: the ad's own text when it has one, else by action type (1 download). */
public class ADSuyiActionType {

    public static final int DOWNLOAD = 1;

    public static String getActionTex(int actionType, String text) {
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return actionType == DOWNLOAD ? "立即下载" : "查看详情";
    }
}
