package site.chenwei.data.tracker;

/**
 * 处理消息都需要的东西
 */
public interface ITrackerMessageHandler extends ITrackerLogger {
}
