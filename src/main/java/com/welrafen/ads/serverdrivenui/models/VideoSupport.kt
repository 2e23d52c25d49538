package com.welrafen.ads.serverdrivenui.models

import androidx.compose.ui.graphics.Color
import com.welrafen.ads.extensions.toColor

/**
 * A video's source and the colour behind it (white when unset or not a colour).
 */
interface VideoSupport {
    val background: String?
    val url: String?

    fun backgroundColor(): Color = background?.toColor() ?: Color.White
}
