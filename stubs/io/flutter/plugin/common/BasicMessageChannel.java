// Stand-in for the Flutter embedding's BasicMessageChannel (the Flutter engine is a renderer and is
// not rebuilt): a named channel on a binary messenger whose messages and replies go through a
// codec. Sending encodes the message and decodes the reply; the handler gets decoded messages and
// its replies are encoded.
package io.flutter.plugin.common;

import android.util.Log;
import java.nio.ByteBuffer;

public final class BasicMessageChannel<T> {
    private static final String TAG = "BasicMessageChannel";

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message) {
        send(message, null);
    }

    /** Sends the message; the callback, if any, gets the decoded reply (null when unanswered). */
    public void send(T message, final Reply<T> callback) {
        BinaryMessenger.BinaryReply binaryReply = null;
        if (callback != null) {
            binaryReply = reply -> {
                T decoded;
                try {
                    decoded = codec.decodeMessage(reply);
                } catch (RuntimeException e) {
                    Log.e(TAG, "the reply on " + name + " could not be decoded", e);
                    decoded = null;
                }
                callback.reply(decoded);
            };
        }
        messenger.send(name, codec.encodeMessage(message), binaryReply);
    }

    /** Registers the handler of the channel's incoming messages; null unregisters it. */
    public void setMessageHandler(final MessageHandler<T> handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (ByteBuffer message, BinaryMessenger.BinaryReply reply) ->
                handler.onMessage(codec.decodeMessage(message), answer -> reply.reply(codec.encodeMessage(answer))));
    }

    public interface Reply<T> {
        void reply(T reply);
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }
}
