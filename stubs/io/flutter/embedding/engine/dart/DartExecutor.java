// Stand-in for the Flutter embedding's DartExecutor (the Flutter engine is a renderer and is not
// rebuilt): no Dart runs; running an entry point only records it. It is the engine's binary
// messenger: a message sent on a channel goes to the handler registered on that channel, on the
// sender's thread, and the handler's reply goes back to the sender's callback; with no handler
// (or once the engine is stopped) the callback gets null.
package io.flutter.embedding.engine.dart;

import android.util.Log;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private DartEntrypoint entrypoint;
    private boolean stopped;

    public DartExecutor() {
    }

    /**
     * Records the entry point as running. As with a started isolate, a second call while one runs
     * is ignored.
     */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) {
            Log.w(TAG, "an entry point runs already; " + dartEntrypoint + " is ignored");
            return;
        }
        entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        synchronized (handlers) {
            if (handler == null) {
                handlers.remove(channel);
            } else if (!stopped) {
                handlers.put(channel, handler);
            }
        }
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler;
        synchronized (handlers) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            if (callback != null) {
                callback.reply(null);
            }
            return;
        }
        Reply reply = new Reply(channel, callback);
        try {
            handler.onMessage(copy(message), reply);
        } catch (RuntimeException e) {
            Log.e(TAG, "the handler of " + channel + " failed", e);
            reply.replyIfNone();
        }
    }

    /** Drops every handler; later messages are answered with null. */
    public void stop() {
        synchronized (handlers) {
            stopped = true;
            handlers.clear();
        }
    }

    /** The bytes between position zero and the position, in a new buffer to be read from zero. */
    private static ByteBuffer copy(ByteBuffer sent) {
        if (sent == null) {
            return null;
        }
        ByteBuffer source = sent.duplicate();
        source.limit(source.position());
        source.position(0);
        ByteBuffer copy = ByteBuffer.allocateDirect(source.remaining()).order(ByteOrder.nativeOrder());
        copy.put(source);
        copy.flip();
        return copy;
    }

    /** Passes a handler's one reply back to the sender; a second reply is an error. */
    private static final class Reply implements BinaryReply {
        private final String channel;
        private final BinaryReply callback;
        private boolean done;

        Reply(String channel, BinaryReply callback) {
            this.channel = channel;
            this.callback = callback;
        }

        @Override
        public void reply(ByteBuffer reply) {
            synchronized (this) {
                if (done) {
                    throw new IllegalStateException("a reply was already sent on " + channel);
                }
                done = true;
            }
            if (callback != null) {
                callback.reply(copy(reply));
            }
        }

        /** A failed handler's sender gets null unless the handler replied before failing. */
        void replyIfNone() {
            synchronized (this) {
                if (done) {
                    return;
                }
            }
            reply(null);
        }
    }

    /** The Dart bundle's path and the name of the Dart function to start. */
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        @Override
        public String toString() {
            return pathToBundle + ": " + dartEntrypointFunctionName;
        }
    }
}
