/*
 * A server handler may serve many connections, so send names the target context explicitly.
 */
package site.chenwei.data.tracker;

import io.netty.channel.ChannelHandlerContext;

/**
 * 服务端需要实现向指定连接发消息的动作
 */
public interface ITrackerServerMessageHandler extends ITrackerMessageHandler {
    void send(ChannelHandlerContext ctx, String msg);
}
