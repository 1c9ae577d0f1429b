/*
 * Handles one client connection by keeping the latest channel context, so send can write UTF-8
 * text without a context argument. Each inbound buffer is decoded to a String before the subclass
 * sees it, and the channel is closed after any exception. On activation the optional listener runs
 * first, then the subclass onConnected.
 */
package site.chenwei.data.tracker;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.nio.charset.StandardCharsets;

/**
 * 上报客户端的消息具备和服务端一模一样的功能，并且带有一个专属监听器
 * 该监听器保证如果监听器可以保证每次成功建立连接时可以把消息传出去
 */
public abstract class AbstractTrackerClientHandler
        extends ChannelInboundHandlerAdapter
        implements ITrackerClientMessageHandler {

    /**
     * Every inbound callback sets this, and it stays null until the channel first becomes active,
     * so send needs an active connection.
     */
    private ChannelHandlerContext ctx;
    private ITrackerClientConnectListener listener;

    @Override
    public TrackerHandlerType getType() {
        return TrackerHandlerType.CLIENT;
    }

    @Override
    public void send(String msg) {
        ctx.writeAndFlush(Unpooled.copiedBuffer(msg, StandardCharsets.UTF_8));
    }

    public abstract void onConnected(ChannelHandlerContext ctx);

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        this.ctx = ctx;
        getLogger().info("{}",this);
        getLogger().debug("已成功建立连接");
        if (listener != null) {
            listener.onConnected(ctx);
        }
        onConnected(ctx);
    }

    public abstract void onMessage(ChannelHandlerContext ctx, Object msg);

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        this.ctx = ctx;
        ByteBuf byteBuf = (ByteBuf) msg;
        String msgStr = byteBuf.toString(StandardCharsets.UTF_8);
        // The buffer is released here because it is not passed further along the pipeline, so
        // subclasses receive only the decoded String.
        byteBuf.release();
        getLogger().debug("收到新消息{}", msgStr);
        onMessage(ctx, msgStr);
    }

    public abstract void onException(ChannelHandlerContext ctx, Throwable cause);

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        this.ctx = ctx;
        cause.printStackTrace();
        getLogger().debug("发生异常{}", cause);
        onException(ctx, cause);
        ctx.close();
    }

    public void withListener(ITrackerClientConnectListener listener) {
        // Only one listener is kept, and a later call replaces the earlier one.
        this.listener = listener;
    }
}
