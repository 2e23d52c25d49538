/*
 * Scroll direction; Default shares the "vertical" string, so it encodes like Vertical.
 */
package com.welrafen.ads.serverdrivenui.models

import kotlinx.serialization.Serializable

@Serializable(with = ScrollAxisSerializer::class)
enum class ScrollAxis(val value: String) {

    Horizontal("horizontal"),

    Vertical("vertical"),

    Default("vertical")
}
