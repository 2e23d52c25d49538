/*
 * Names analytics triggers, each tied to the string used in serialized data through a custom
 * serializer.
 */
package com.welrafen.ads.serverdrivenui.models

import kotlinx.serialization.Serializable

@Serializable(with = AnalyticsEventSerializer::class)
enum class AnalyticsEvent(private var _value: String) {
    Unknown(""),
    OnAppear("onAppear"),
    OnDisappear("onDisappear"),
    OnTap("onTap"),
    OnSwipeLeft("onSwipeLeft"),
    OnSwipeRight("onSwipeRight"),
    OnPlaybackProgress25("onPlaybackProgress25"),
    OnPlaybackProgress50("onPlaybackProgress50"),
    OnPlaybackProgress75("onPlaybackProgress75"),
    OnPlaybackProgress100("onPlaybackProgress100");

    var value: String
        get() = _value

        // Only Unknown may take on another value
        set(value) {
            // Unknown is one shared enum instance, so each assignment changes the value seen
            // everywhere it is referenced.
            if (this == Unknown) {
                _value = value
            }
        }
}
