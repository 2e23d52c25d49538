// Stand-in for the Flutter embedding's BinaryMessenger (the Flutter engine is a renderer and is not
// rebuilt): named channels that carry byte messages to a registered handler and its reply back.
// A message's bytes lie between position zero and the buffer's position when it is sent; the
// receiver gets them between position zero and the limit.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /** Sends a message on the channel; the callback, if any, gets the reply (null when unanswered). */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Registers the handler of the channel's incoming messages; null unregisters it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
