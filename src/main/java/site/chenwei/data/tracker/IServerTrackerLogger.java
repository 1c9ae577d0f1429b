/*
 * Logger mix-in that fixes the type to SERVER, so getLogger tags output TrackerServer.
 */
package site.chenwei.data.tracker;

public interface IServerTrackerLogger extends ITrackerLogger {
    @Override
    default TrackerHandlerType getType() {
        return TrackerHandlerType.SERVER;
    }
}
