/*
 * Client handlers write over their own connection, so send takes only the text.
 */
package site.chenwei.data.tracker;

/**
 * 客户端需要实现发消息的动作
 */
public interface ITrackerClientMessageHandler extends ITrackerMessageHandler {
    void send(String msg);
}
