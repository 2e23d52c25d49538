/*
 * Turns an optional minimum length into a fixed height or width in dp, appended to the modifier.
 * Returns null when the length is absent or not above zero.
 */
package com.welrafen.ads.serverdrivenui.models

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

interface SpacerSupport {

    val minLength: Float?

    fun Modifier.height(): Modifier? = minLength?.let { value ->
        if (value > 0.0f) this.then(Modifier.height(Dp(value))) else null
    }

    fun Modifier.width(): Modifier? = minLength?.let { value ->
        if (value > 0.0f) this.then(Modifier.width(Dp(value))) else null
    }
}
