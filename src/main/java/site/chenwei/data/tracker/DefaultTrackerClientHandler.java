/*
 * Minimal client handler that logs each callback through the tagged logger. As soon as a
 * connection becomes active it sends one fixed text message through the context stored by the base
 * class.
 */
package site.chenwei.data.tracker;

import io.netty.channel.ChannelHandlerContext;

public class DefaultTrackerClientHandler extends AbstractTrackerClientHandler {

    @Override
    public void onConnected(ChannelHandlerContext ctx) {
        getLogger().info("default on connect sucess");
        send("this is default message");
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
