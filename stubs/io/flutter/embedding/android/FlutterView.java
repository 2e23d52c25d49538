// Stand-in for the Flutter embedding's FlutterView (the Flutter engine is a renderer and is not
// rebuilt): an empty FrameLayout where Flutter would draw; it shows nothing.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {
    public FlutterView(Context context) {
        super(context);
    }
}
