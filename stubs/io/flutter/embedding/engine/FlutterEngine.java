// Stand-in for the Flutter embedding's FlutterEngine (the Flutter engine is a renderer and is not
// rebuilt): no Dart runs and nothing is drawn. It holds the DartExecutor, whose binary messenger
// carries messages between the handlers registered on it and whatever sends to them, and the
// navigation channel.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel();

    public FlutterEngine(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("FlutterEngine needs a context");
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    /** Stops the engine: its handlers are dropped and later messages are answered with null. */
    public void destroy() {
        dartExecutor.stop();
    }
}
