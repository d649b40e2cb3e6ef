/*
 * Runnable that calls show on its InnerNoticeAd each time it runs.
 */
package cn.zalretro.adsuyi.device;

class InnerNoticeRunnable implements Runnable {

    final InnerNoticeAd owner;

    InnerNoticeRunnable(InnerNoticeAd ad) {
        this.owner = ad;
    }

    @Override
    public void run() {
        owner.show();
    }
}
