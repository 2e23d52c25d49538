/*
 * Gives a model a background colour, resolved through its AdContext first and falling back to
 * white.
 */
package com.welrafen.ads.serverdrivenui.models

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.welrafen.ads.extensions.toColor
import com.welrafen.ads.serverdrivenui.AdContext

interface BackgroundSupport {

    val backgroundColor: String?
    val adContext: AdContext

    fun backgroundColor(): Color {
        return backgroundColor?.toColor() ?: Color.White
    }

    fun Modifier.background(data: BackgroundSupport): Modifier {
        val str = backgroundColor?.let {
            adContext.stringValue(it)
        }
        // If no string resolves or toColor gives null, the direct parse from backgroundColor() is
        // used instead.
        return this.background(str?.toColor() ?: backgroundColor())
    }
}
