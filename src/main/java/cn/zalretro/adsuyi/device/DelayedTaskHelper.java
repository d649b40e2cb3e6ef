/*
 * Runs a callback on the main thread 30 seconds after schedule, at most once. pendingCount starts
 * at 1, each schedule or cancel consumes it, and it never rises again, so later schedule calls
 * post nothing. cancel also clears everything pending on the main-looper handler.
 */
package cn.zalretro.adsuyi.device;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

public class DelayedTaskHelper {

    private final long delayMillis = 30 * DateUtils.SECOND_IN_MILLIS;
    /**
     * Never incremented. decrementPending clamps it at 0.
     */
    private int pendingCount = 1;

    private final Handler handler;

    private DelayedTaskHelper() {
        handler = new Handler(Looper.getMainLooper());
    }


    public static DelayedTaskHelper getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static DelayedTaskHelper instance = new DelayedTaskHelper();
    }


    /**
     * @return 是否具备发起任务的权限
     */
    private boolean hasPending() {
        return pendingCount > 0;
    }

    private void decrementPending() {
        pendingCount--;
        if (pendingCount < 0) {
            pendingCount = 0;
        }
    }

    /**
     * 开启任务，一旦任务开启，30秒之后自动回调
     * {@link Callback} 接口
     */
    public void schedule(Callback callback) {
        if (hasPending()) {
            decrementPending();
            handler.postDelayed(
                    new CallbackRunner(this, callback),
                    delayMillis
            );
        }
    }

    /**
     * 取消所有延时的执行，即主动通知防止重新开启任务
     */
    public void cancel() {
        decrementPending();
        // A null token removes every callback and message this handler has posted, so a scheduled
        // callback that has not yet fired never runs.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 回调
     */
    public interface Callback {
        /**
         * 回调
         */
        void onExpired();
    }

}
