// Stand-in for the Flutter embedding's NavigationChannel (the Flutter engine is a renderer and is
// not rebuilt): keeps the route the Dart side would start on; no Dart runs to read it.
package io.flutter.embedding.engine.systemchannels;

public final class NavigationChannel {
    private String initialRoute;

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }
}
