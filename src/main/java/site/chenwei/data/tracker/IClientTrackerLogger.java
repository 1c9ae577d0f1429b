/*
 * Logger mix-in that fixes the type to CLIENT, so getLogger tags output TrackerClient.
 */
package site.chenwei.data.tracker;

public interface IClientTrackerLogger extends ITrackerLogger {
    @Override
    default TrackerHandlerType getType() {
        return TrackerHandlerType.CLIENT;
    }
}
