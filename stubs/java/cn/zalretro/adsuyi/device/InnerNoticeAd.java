/* Stand-in for the ad-aggregation SDK core (an ad service, not rebuilt): only what the app, the core files and the adapters use. */
package cn.zalretro.adsuyi.device;

import android.os.Handler;
import android.os.Looper;

import cn.zalretro.adsuyi.core.notice.AdFinishNotifier;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

/** An in-app notice: it waits until the ads on screen finish, then shows on the main thread. */
public class InnerNoticeAd {

    final String noticeId;
    final int noticeType;

    public InnerNoticeAd(String noticeId, int noticeType) {
        this.noticeId = noticeId;
        this.noticeType = noticeType;
    }

    public void waitForAdFinish() {
        AdFinishNotifier.getInstance().register(new InnerNoticeListener(this));
    }

    void start() {
        new Handler(Looper.getMainLooper()).post(new InnerNoticeRunnable(this));
    }

    void show() {
        ADSuyiLogUtil.d("InnerNoticeAd show, [" + noticeId + ", " + noticeType + "]");
    }
}
