/*
 * Provides shared executors: a bounded worker pool sized from the CPU count, a two-thread
 * scheduled pool, and a main-looper Handler, with helpers that swallow task exceptions. Tasks the
 * pools reject go to RejectionHandler, which runs them itself unless the pool is shut down.
 */
package com.welbetia.sdk.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池任务执行器
 */
public final class ThreadPools {

    // 计算线程池参数
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;

    static {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        // Clamped to at least 1 so the formulas below stay positive.
        cpuCount = Math.max(1, cpuCount);

        // 根据设备厂商调整线程池大小
        int maxPoolSize;
        if ("HUAWEI".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            // This manufacturer gets a fixed ceiling, since Math.max(5, 15) is always 15.
            maxPoolSize = Math.max(5, 15);  // 最多15个线程
        } else {
            // E.g. 8 CPUs give max(5, 25) = 25; 1 CPU gives max(5, 4) = 5.
            maxPoolSize = Math.max(5, cpuCount * 3 + 1);
        }
        MAX_POOL_SIZE = maxPoolSize;
        // The min keeps core within max: 8 CPUs give min(8, 25) = 8, and 1 CPU gives min(5, 5) =
        // 5.
        CORE_POOL_SIZE = Math.min(Math.max(cpuCount, 5), maxPoolSize);
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ThreadPoolExecutor workerPool;
    public final ScheduledThreadPoolExecutor scheduledPool;

    public ThreadPools() {
        // 初始化工作线程池
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);
        // With a 128-slot queue, threads beyond CORE_POOL_SIZE start only after the queue fills,
        // and a task is rejected only once the queue is full and MAX_POOL_SIZE threads are busy.
        workerPool = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                30L, TimeUnit.SECONDS,
                workQueue,
                new NamedThreadFactory("Worker"),
                new RejectionHandler()
        );
        // Idle core threads also exit after 30 seconds, so an unused pool shrinks to zero threads.
        workerPool.allowCoreThreadTimeOut(true);

        // 初始化定时任务池
        scheduledPool = new ScheduledThreadPoolExecutor(
                2,
                new NamedThreadFactory("Scheduled"),
                new RejectionHandler()
        );
    }

    /**
     * 单例持有者
     */
    public static final class InstanceHolder {
        /**
         * Built on first access to InstanceHolder, which class initialization performs only once.
         */
        public static final ThreadPools instance = new ThreadPools();
    }

    public final void execute(@NonNull Runnable runnable) {
        try {
            // Exceptions thrown on submission are swallowed, so the caller gets no signal.
            workerPool.execute(runnable);
        } catch (Exception ignored) {
        }
    }

    public final void runOnMainThread(@NonNull Runnable runnable) {
        Runnable safeRunnable = () -> runSafely(runnable);
        // On the main thread the task runs inline and synchronously; from other threads it is
        // queued on the main looper.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            safeRunnable.run();
        } else {
            mainHandler.post(safeRunnable);
        }
    }
    public final void runOnMainThreadDelayed(long delay, @NonNull Runnable runnable) {
        // Always posted, even from the main thread, so the delay applies.
        mainHandler.postDelayed(() -> runSafelyDelayed(runnable), delay);
    }

    private void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception ignored) {
        }
    }

    private void runSafelyDelayed(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception ignored) {
        }
    }

    /**
     * 线程工厂
     */
    public static final class NamedThreadFactory implements ThreadFactory {

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public NamedThreadFactory(String namePrefix) {

        }

        @Override
        public final Thread newThread(@NonNull Runnable worker) {
            Thread thread = new Thread(worker);
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }

    /**
     * 线程池拒绝处理策略
     */
    public static final class RejectionHandler implements RejectedExecutionHandler {

        @Override
        public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            LogHelper.d("LocalThreadPools", "Task rejected, queue size: " +
                    executor.getQueue().size() + ", active: " + executor.getActiveCount());

            // After shutdown, the task is only logged and dropped; the scheduled pool's queue is
            // unbounded, so its tasks reach here only after shutdown.
            if (!executor.isShutdown()) {
                // 在问题场景下使用独立线程执行，避免阻塞主线程
                try {
                    // Checks the thread that submitted the task: on the main thread the task moves
                    // to a new thread, and elsewhere it runs on the submitting thread itself.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        // 主线程场景，创建临时线程执行
                        new Thread(runnable, "HXSdk-Rejected").start();
                    } else {
                        runnable.run();
                    }
                } catch (Exception e) {
                    LogHelper.e("LocalThreadPools", "Rejected task execution failed", e);
                }
            }
        }
    }
}
