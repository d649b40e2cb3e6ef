/*
 * When AdFinishNotifier reports that an ad finished, logs the owning InnerNoticeAd's notice id and
 * type, then calls its start.
 */
package cn.zalretro.adsuyi.device;

import cn.zalretro.adsuyi.core.notice.AdFinishNotifier;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

class InnerNoticeListener implements AdFinishNotifier.AdFinishListener {

    final InnerNoticeAd owner;

    InnerNoticeListener(InnerNoticeAd ad) {
        this.owner = ad;
    }

    @Override
    public void onFinish() {
        // 开启广告
        ADSuyiLogUtil.d("InnerNoticeAd start, [" + owner.noticeId + ", " + owner.noticeType + "]");
        owner.start();
    }
}
