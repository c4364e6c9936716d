/*
 * One lazily created, process-wide pool for background tasks. Core and maximum size are both
 * CORE_POOL_SIZE and the queue is unbounded, so the pool never grows past that size and extra
 * tasks wait; with core time-out allowed, every thread ends after 30 idle seconds. Threads are
 * daemon threads named default-pool-1, default-pool-2 and so on.
 */
package com.dravenix.base.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局后台线程池：核心线程数随 CPU 数，空闲 30 秒回收
 */
public class DefaultPoolExecutor extends ThreadPoolExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamped to 2..4: one CPU still gets 2 threads, and eight CPUs get 4.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT, 4));

    private static volatile DefaultPoolExecutor sInstance;

    public static DefaultPoolExecutor getInstance() {
        if (sInstance == null) {
            synchronized (DefaultPoolExecutor.class) {
                if (sInstance == null) {
                    sInstance = new DefaultPoolExecutor();
                }
            }
        }
        return sInstance;
    }

    private DefaultPoolExecutor() {
        super(CORE_POOL_SIZE, CORE_POOL_SIZE, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new DefaultThreadFactory());
        allowCoreThreadTimeOut(true);
    }

    private static class DefaultThreadFactory implements ThreadFactory {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "default-pool-" + mCount.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    }
}
