/*
 * Runnable that calls the callback's onExpired when it runs, and does nothing for a null callback.
 */
package cn.zalretro.adsuyi.device;

/**
 * 延时到期后执行回调
 */
class CallbackRunner implements Runnable {

    final DelayedTaskHelper owner;
    final DelayedTaskHelper.Callback callback;

    CallbackRunner(DelayedTaskHelper helper, DelayedTaskHelper.Callback callback) {
        this.owner = helper;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onExpired();
        }
    }
}
