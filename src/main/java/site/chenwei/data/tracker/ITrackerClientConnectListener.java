/*
 * Callback the client handler invokes on each channel activation, before its own onConnected.
 */
package site.chenwei.data.tracker;

import io.netty.channel.ChannelHandlerContext;

public interface ITrackerClientConnectListener {
    /**
     * 每次成功建立连接时调用
     */
    void onConnected(ChannelHandlerContext ctx);
}
