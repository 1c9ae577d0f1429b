/*
 * Wraps an SLF4J logger so every message starts with a tag naming the handler side. Instances are
 * cached per implementing class, and each level method prepends the tag as the first format
 * argument.
 */
package site.chenwei.data.tracker;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

/**
 * 一个独立的Logger
 */
public class TrackerLogger {

    /**
     * Keyed by canonical class name, and only accessed inside the synchronized getInstance.
     */
    private static final Map<String, TrackerLogger> LOGGER_MAP = new HashMap<>();

    public static synchronized TrackerLogger getInstance(Logger logger, ITrackerLogger iTrackerLogger) {
        String cls = iTrackerLogger.getClass().getCanonicalName();
        // Later calls for the same class return the first instance and ignore the logger and
        // object passed in.
        if (LOGGER_MAP.containsKey(cls)) {
            return LOGGER_MAP.get(cls);
        }

        TrackerLogger trackerLogger = new TrackerLogger(logger, iTrackerLogger);
        LOGGER_MAP.put(cls, trackerLogger);
        return trackerLogger;
    }

    private String tag;
    private Logger logger;

    private TrackerLogger(Logger logger, ITrackerLogger iTrackerLogger) {
        this.logger = logger;
        // The tag is chosen once here, so a cached logger keeps it for the life of the process.
        switch (iTrackerLogger.getType()) {
            case CLIENT:
                tag = "TrackerClient";
                break;
            case SERVER:
                tag = "TrackerServer";
                break;
            default:
                tag = "TrackerUnknown";
                break;
        }
    }

    public void info(String msg, Object... data) {
        // Example: info("收到新消息{}", "abc") on a client builds the format "{}:收到新消息{}" with the
        // arguments TrackerClient and abc, which logs as TrackerClient:收到新消息abc.
        logger.info("{}:" + msg, withTag(data));
    }

    public void warn(String msg, Object... data) {
        logger.warn("{}:" + msg, withTag(data));
    }

    public void debug(String msg, Object... data) {
        logger.debug("{}:" + msg, withTag(data));
    }

    public void error(String msg, Object... data) {
        logger.error("{}:" + msg, withTag(data));
    }

    /**
     * SLF4J gets the tag and then each item of data as its own argument, so a Throwable given
     * last is still logged as an exception.
     */
    private Object[] withTag(Object[] data) {
        Object[] args = new Object[data.length + 1];
        args[0] = tag;
        System.arraycopy(data, 0, args, 1, data.length);
        return args;
    }
}
