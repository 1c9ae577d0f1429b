/*
 * Hands out threads to an executor one request at a time, and each thread wraps the given task.
 * One atomic counter per factory keeps the names unique even when threads are requested
 * concurrently.
 */
package site.chenwei.data.tracker;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上报线程池所用的线程工厂，线程名为 tracker-thread-序号
 * The threads are daemons, because TrackerThreadContext offers no shutdown.
 */
public class TrackerThreadFactory implements ThreadFactory {

    private static final String NAME_PREFIX = "tracker-thread-";
    /**
     * getAndIncrement returns the value before incrementing, so the first thread is
     * tracker-thread-1 and the second is tracker-thread-2.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, NAME_PREFIX + threadNumber.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
