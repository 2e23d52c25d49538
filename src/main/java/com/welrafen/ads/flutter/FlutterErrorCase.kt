/*
 * Sealed Throwable hierarchy of errors; AdDataNotAvailable signals missing ad assets.
 */
package com.welrafen.ads.flutter

sealed class FlutterErrorCase : Throwable() {
    object AdDataNotAvailable : FlutterErrorCase()
}
