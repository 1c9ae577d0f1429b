/*
 * Gives implementers a tagged logger, and getLogger returns the instance TrackerLogger caches per
 * implementing class, built from getType on first use.
 */
package site.chenwei.data.tracker;

import org.slf4j.LoggerFactory;

public interface ITrackerLogger {
    TrackerHandlerType getType();
    default TrackerLogger getLogger() {
        return TrackerLogger.getInstance(LoggerFactory.getLogger(getClass()), this);
    }
}
