/*
 * Drives the client and server handlers through EmbeddedChannel, so activation, reads, writes and
 * exceptions all happen synchronously on the test thread. Subclasses record each callback in order
 * into a list, and the tests compare those lists and the outbound buffers with what the handlers
 * should produce.
 */
package site.chenwei.data.tracker;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.embedded.EmbeddedChannel;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

class TrackerHandlerTest {

    /**
     * Calls super.onConnected so that the default greeting write still happens after "handler" is
     * recorded.
     */
    static class RecordingClient extends DefaultTrackerClientHandler {
        final List<Object> seen = new ArrayList<>();

        @Override
        public void onConnected(ChannelHandlerContext ctx) {
            seen.add("handler");
            super.onConnected(ctx);
        }

        @Override
        public void onMessage(ChannelHandlerContext ctx, Object msg) {
            seen.add(msg);
        }

        @Override
        public void onException(ChannelHandlerContext ctx, Throwable cause) {
            // Records whether the channel was still open when the callback ran, which shows the
            // order relative to the handler's close.
            seen.add(ctx.channel().isOpen());
        }
    }

    static class RecordingServer extends DefaultTrackerServerHandler {
        final List<Object> seen = new ArrayList<>();

        @Override
        public void onMessage(ChannelHandlerContext ctx, Object msg) {
            seen.add(msg);
        }

        @Override
        public void onException(ChannelHandlerContext ctx, Throwable cause) {
            seen.add(ctx.channel().isOpen());
        }
    }

    /**
     * Takes the next outbound buffer, decodes it as UTF-8 and releases it. It fails if nothing was
     * written.
     */
    private static String readString(EmbeddedChannel channel) {
        ByteBuf buf = channel.readOutbound();
        try {
            return buf.toString(StandardCharsets.UTF_8);
        } finally {
            buf.release();
        }
    }

    private static ByteBuf utf8(String text) {
        return Unpooled.copiedBuffer(text, StandardCharsets.UTF_8);
    }

    @Test
    void clientRunsListenerBeforeOnConnectedThenSendsToStoredContext() {
        RecordingClient client = new RecordingClient();
        client.withListener(ctx -> client.seen.add("listener"));
        // Creating the EmbeddedChannel registers and activates it at once, which runs the listener
        // and then onConnected before the next line.
        EmbeddedChannel channel = new EmbeddedChannel(client);

        assertEquals(Arrays.asList("listener", "handler"), client.seen);
        // The default greeting has to be drained first, otherwise the next read would return it
        // instead of the sent text.
        assertEquals("this is default message", readString(channel));
        client.send("上报");
        assertEquals("上报", readString(channel));
    }

    @Test
    void inboundBytesReachOnMessageAsUtf8StringAndAreReleased() {
        RecordingClient client = new RecordingClient();
        RecordingServer server = new RecordingServer();
        ByteBuf toClient = utf8("你好 client");
        ByteBuf toServer = utf8("你好 server");
        new EmbeddedChannel(client).writeInbound(toClient);
        new EmbeddedChannel(server).writeInbound(toServer);

        // Index 1 is used because index 0 holds "handler", which was recorded when the channel
        // activated.
        assertEquals("你好 client", client.seen.get(1));
        assertEquals(Arrays.asList("你好 server"), server.seen);
        // A reference count of 0 shows that the handlers released each inbound buffer after
        // decoding it to a string.
        assertEquals(0, toClient.refCnt());
        assertEquals(0, toServer.refCnt());
    }

    @Test
    void serverSendsNothingOnConnectAndRepliesToTheNamedConnection() {
        RecordingServer server = new RecordingServer();
        EmbeddedChannel channel = new EmbeddedChannel(server);
        // Null here means the server, unlike the client, writes nothing when a connection becomes
        // active.
        assertNull(channel.readOutbound());

        // The server's send takes the context of the connection to reply on, here looked up from
        // the pipeline.
        server.send(channel.pipeline().context(server), "回复");
        assertEquals("回复", readString(channel));
    }

    @Test
    void exceptionReachesOnExceptionWhileOpenThenChannelCloses() {
        RecordingClient client = new RecordingClient();
        RecordingServer server = new RecordingServer();
        EmbeddedChannel clientChannel = new EmbeddedChannel(client);
        EmbeddedChannel serverChannel = new EmbeddedChannel(server);
        clientChannel.pipeline().fireExceptionCaught(new IllegalStateException("client"));
        serverChannel.pipeline().fireExceptionCaught(new IllegalStateException("server"));

        // "handler" comes from activation, and true shows that onException ran before the channel
        // was closed.
        assertEquals(Arrays.asList("handler", true), client.seen);
        assertEquals(Arrays.asList(true), server.seen);
        assertFalse(clientChannel.isOpen());
        assertFalse(serverChannel.isOpen());
    }
}
