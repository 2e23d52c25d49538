// Stand-in for the Flutter embedding's MessageCodec (the Flutter engine is a renderer and is not
// rebuilt): turns a message into bytes and back. An encoded message's bytes lie between position
// zero and the buffer's position; decoding reads from the position to the limit.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
