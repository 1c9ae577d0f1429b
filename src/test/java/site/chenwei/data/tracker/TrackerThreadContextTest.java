/*
 * Checks that submit runs the task on a thread made by the tracker factory, so the thread carries
 * the name prefix and is a daemon.
 */
package site.chenwei.data.tracker;

import org.junit.jupiter.api.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertTrue;

class TrackerThreadContextTest {

    @Test
    void submitRunsTaskOnNamedDaemonThread() throws Exception {
        CompletableFuture<Thread> ran = new CompletableFuture<>();
        TrackerThreadContext.submit(() -> ran.complete(Thread.currentThread()));

        // The timeout makes the test fail, instead of hanging, if the task never runs.
        Thread thread = ran.get(5, TimeUnit.SECONDS);
        assertTrue(thread.getName().startsWith("tracker-thread-"), thread.getName());
        assertTrue(thread.isDaemon());
    }
}
