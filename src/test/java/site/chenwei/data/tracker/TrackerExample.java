/*
 * Runs a server and a client in one process, each on its own NIO event loop group. The server
 * binds to a port the system picks and prints nothing itself; its handler receives the messages.
 * The client connects to that port, and its connect listener hands the sending of each argument to
 * the tracker thread pool. A fixed wait then lets the messages arrive before both channels and
 * both groups are closed.
 */
package site.chenwei.data.tracker;

import io.netty.bootstrap.Bootstrap;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;

/**
 * 示例：在本机回环地址上启动上报服务端和客户端，客户端连接后把每个程序参数作为一条消息发出
 */
public class TrackerExample {

    public static void main(String[] args) throws Exception {
        EventLoopGroup serverGroup = new NioEventLoopGroup();
        EventLoopGroup clientGroup = new NioEventLoopGroup();
        try {
            Channel server = new ServerBootstrap()
                    .group(serverGroup)
                    .channel(NioServerSocketChannel.class)
                    .childHandler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            ch.pipeline().addLast(new DefaultTrackerServerHandler());
                        }
                    })
                    .bind("127.0.0.1", 0).sync().channel();
            // Port 0 means the system picks a free port, so the real port is read back from the
            // bound channel for the client to use.
            int port = ((InetSocketAddress) server.localAddress()).getPort();

            DefaultTrackerClientHandler client = new DefaultTrackerClientHandler();
            // The listener fires once the connection is active, and the sends run on a tracker
            // thread rather than on the client's event loop.
            client.withListener(ctx -> TrackerThreadContext.submit(() -> {
                for (String arg : args) {
                    client.send(arg);
                }
            }));
            Channel channel = new Bootstrap()
                    .group(clientGroup)
                    .channel(NioSocketChannel.class)
                    .handler(client)
                    .connect("127.0.0.1", port).sync().channel();

            // Nothing reports when the sends have finished, so a fixed one-second pause gives them
            // time to be delivered before the channels close.
            Thread.sleep(1000);
            channel.close().sync();
            server.close().sync();
        } finally {
            // Shutting the groups down in finally frees their threads even when binding or
            // connecting throws.
            clientGroup.shutdownGracefully().sync();
            serverGroup.shutdownGracefully().sync();
        }
    }
}
