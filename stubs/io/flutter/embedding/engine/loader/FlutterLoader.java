// Stand-in for the Flutter embedding's FlutterLoader (the Flutter engine is a renderer and is not
// rebuilt): no Dart bundle is loaded; it only names where the bundle would be.
package io.flutter.embedding.engine.loader;

public final class FlutterLoader {
    /** The fixed path of the Dart bundle among the app's assets. */
    public static final String APP_BUNDLE_PATH = "flutter_assets";

    public String findAppBundlePath() {
        return APP_BUNDLE_PATH;
    }
}
