package cn.zalretro.adsuyi.adapter.baidu.util;

import cn.zalretro.adsuyi.ADSuyiSdk;

import com.baidu.mobads.sdk.api.RewardVideoAd;

/** The download confirmation asked of Baidu, from the SDK's download tip setting. */
public class DownloadConfirmUtil {
    /** Tip 0 leaves it to the network's own rule; any other tip confirms every download. */
    public static int getDownloadAppConfirmPolicy() {
        return ADSuyiSdk.getInstance().getDownloadTip() == 0
                ? RewardVideoAd.DOWNLOAD_APP_CONFIRM_ONLY_MOBILE
                : RewardVideoAd.DOWNLOAD_APP_CONFIRM_ALWAYS;
    }
}
