/*
 * Server-side counterpart of the client handler that keeps no context, so send writes to whichever
 * channel context the caller passes in. Each inbound buffer is decoded as UTF-8 and released
 * before the subclass sees the String. After an exception the subclass hook runs and then the
 * channel is closed.
 */
package site.chenwei.data.tracker;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.nio.charset.StandardCharsets;

/**
 * 上报服务端提供了处理服务器消息时需要的策略
 */
public abstract class AbstractTrackerServerHandler
        extends ChannelInboundHandlerAdapter
        implements ITrackerServerMessageHandler {

    public AbstractTrackerServerHandler() {
    }

    @Override
    public TrackerHandlerType getType() {
        return TrackerHandlerType.SERVER;
    }

    @Override
    public void send(ChannelHandlerContext ctx, String msg) {
        ctx.writeAndFlush(Unpooled.copiedBuffer(msg, StandardCharsets.UTF_8));
    }

    public abstract void onConnected(ChannelHandlerContext ctx);

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        getLogger().info("{}",this);
        getLogger().debug("已成功建立连接");
        onConnected(ctx);
    }

    public abstract void onMessage(ChannelHandlerContext ctx, Object msg);

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        ByteBuf byteBuf = (ByteBuf) msg;
        String msgStr = byteBuf.toString(StandardCharsets.UTF_8);
        // The buffer is released before dispatch because the message is not forwarded, so
        // onMessage always receives a String.
        byteBuf.release();
        getLogger().debug("收到新消息{}", msgStr);
        onMessage(ctx, msgStr);
    }

    public abstract void onException(ChannelHandlerContext ctx, Throwable cause);

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        cause.printStackTrace();
        getLogger().debug("发生异常{}", cause);
        onException(ctx, cause);
        // This runs after onException, so the hook still sees an open channel.
        ctx.close();
    }
}
