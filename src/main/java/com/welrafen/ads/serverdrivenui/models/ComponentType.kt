/*
 * Names the component kinds a server layout can contain by their wire strings, with Unknown
 * covering anything else.
 */
package com.welrafen.ads.serverdrivenui.models

import kotlinx.serialization.Serializable

@Serializable(with = ComponentTypeSerializer::class)
enum class ComponentType(private var _value: String) {
    Horizontal("horizontal"),
    Vertical("vertical"),
    Scroll("scroll"),
    Image("image"),
    Button("button"),
    Video("video"),
    Text("text"),
    HtmlText("htmlText"),
    Spacer("spacer"),
    Overlay("overlay"),
    Unknown("");

    var value: String
        get() = _value
        set(value) {
            // Writes to every constant other than Unknown are ignored, so only Unknown can take a
            // new string.
            if (this != Unknown) {
                return
            }
            _value = value
        }
}
