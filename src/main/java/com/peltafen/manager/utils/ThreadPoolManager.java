/*
 * Holds one eagerly created ThreadPoolManager whose executor is built lazily on first request and
 * shared by all callers.
 */
package com.peltafen.manager.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局唯一的线程池
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance = new ThreadPoolManager();

    private ThreadPoolExecutor executor;

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    /**
     * 第一次调用时创建线程池，之后返回同一个
     */
    public synchronized ThreadPoolExecutor createThreadPool() {
        if (executor == null) {
            int cpuCount = Runtime.getRuntime().availableProcessors();
            // Core and maximum size are both twice the CPU count plus one, for example 9 threads
            // on 4 cores. The unbounded queue makes extra tasks wait. Idle threads, core ones
            // included, end after 60 seconds.
            int corePoolSize = cpuCount * 2 + 1;
            executor = new ThreadPoolExecutor(corePoolSize, corePoolSize, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }
}
