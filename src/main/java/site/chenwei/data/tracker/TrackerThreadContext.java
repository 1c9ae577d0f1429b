/*
 * Runs tracker tasks on one static thread pool shared by all callers, and submit hands work
 * straight to it.
 */
package site.chenwei.data.tracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用于管理上报功能所用到的线程池
 */
public class TrackerThreadContext {

    private static final int CORE_THREAD_NUM = 2 * Runtime.getRuntime().availableProcessors();
    private static final ThreadFactory NAMED_THREAD_FACTORY = new TrackerThreadFactory();
    /**
     * Threads beyond the core count, up to 200, start only once the 1024-slot queue is full. When
     * both are exhausted, AbortPolicy makes submit throw RejectedExecutionException. Example: 4
     * processors give 8 core threads.
     */
    private static final ExecutorService THREAD_POOL = new ThreadPoolExecutor(CORE_THREAD_NUM,
            200,
            100,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(1024),
            NAMED_THREAD_FACTORY,
            new ThreadPoolExecutor.AbortPolicy());

    public static void submit(Runnable runnable) {
        THREAD_POOL.execute(runnable);
    }
}
