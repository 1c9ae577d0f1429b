/*
 * Minimal server handler that only logs connection, message and exception events and never writes
 * back to the peer. Its output carries the TrackerServer tag because the base class reports
 * SERVER.
 */
package site.chenwei.data.tracker;

import io.netty.channel.ChannelHandlerContext;

/**
 * 默认上报服务端的消息处理类
 */
public class DefaultTrackerServerHandler extends AbstractTrackerServerHandler{
    @Override
    public void onConnected(ChannelHandlerContext ctx) {
        getLogger().info("default on connect sucess");
    }

    @Override
    public void onMessage(ChannelHandlerContext ctx, Object msg) {
        getLogger().info("{}",this);
        getLogger().info("default on message arrived",msg);
    }

    @Override
    public void onException(ChannelHandlerContext ctx, Throwable cause) {
        getLogger().info("default on exception",cause);
    }
}
