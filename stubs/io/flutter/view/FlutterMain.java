// Stand-in for the Flutter embedding's older FlutterMain (the Flutter engine is a renderer and is
// not rebuilt): the same bundle path as FlutterInjector's FlutterLoader.
package io.flutter.view;

import io.flutter.FlutterInjector;

public final class FlutterMain {
    private FlutterMain() {
    }

    public static String findAppBundlePath() {
        return FlutterInjector.instance().flutterLoader().findAppBundlePath();
    }
}
