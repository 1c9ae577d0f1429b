/*
 * Checks that the loggers prefix each line with a tag for the handler type and pass arguments and
 * throwables through to slf4j. Output is captured by swapping System.err around each logging
 * block.
 */
package site.chenwei.data.tracker;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TrackerLoggerTest {

    static class Typed implements ITrackerLogger {
        /**
         * This field can be changed so the test can check whether getLogger reads the type again
         * on later calls.
         */
        TrackerHandlerType type = TrackerHandlerType.UNKNOWN;

        @Override
        public TrackerHandlerType getType() {
            return type;
        }
    }

    /**
     * slf4j-simple looks System.err up at each call, so swapping it captures the log lines.
     */
    private static String captureErr(Runnable logging) {
        PrintStream old = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush makes each printed line reach the buffer before the stream is swapped back.
        System.setErr(new PrintStream(buf, true));
        try {
            logging.run();
        } finally {
            System.setErr(old);
        }
        return buf.toString();
    }

    @Test
    void tagsEachLineByTypeAndKeepsFirstInstancePerClass() {
        Typed typed = new Typed();
        String out = captureErr(() -> {
            new DefaultTrackerClientHandler().getLogger().info("from client");
            new DefaultTrackerServerHandler().getLogger().warn("from server");
            TrackerLogger first = typed.getLogger();
            // The type is changed after the first lookup, yet the same instance must come back, so
            // the cached logger keeps its original tag.
            typed.type = TrackerHandlerType.CLIENT;
            assertSame(first, typed.getLogger());
            typed.getLogger().error("from typed");
        });

        assertTrue(out.contains("TrackerClient:from client"), out);
        assertTrue(out.contains("TrackerServer:from server"), out);
        // TrackerUnknown rather than TrackerClient proves that the tag was fixed by the type at
        // the first getLogger call.
        assertTrue(out.contains("TrackerUnknown:from typed"), out);
    }

    @Test
    void handsEachArgumentToItsOwnPlaceholderAndLogsTrailingThrowable() {
        TrackerLogger logger = new DefaultTrackerServerHandler().getLogger();
        String out = captureErr(() -> {
            logger.info("two {} and {}", "A", "B");
            // A Throwable as the last argument with no placeholder is logged with its stack trace,
            // which the "\tat" frame check below confirms.
            logger.error("failed", new IllegalStateException("boom"));
        });

        assertTrue(out.contains("TrackerServer:two A and B"), out);
        assertTrue(out.contains("TrackerServer:failed"), out);
        assertTrue(out.contains("java.lang.IllegalStateException: boom"), out);
        assertTrue(out.contains("\tat site.chenwei.data.tracker.TrackerLoggerTest"), out);
    }
}
