/*
 * Lets a model carry four optional padding values and turn them into a Compose padding modifier
 * chained onto an existing modifier.
 */
package com.welrafen.ads.serverdrivenui.models

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

interface PaddingSupport {
    var paddingTop: Float?
    var paddingRight: Float?
    var paddingBottom: Float?
    var paddingLeft: Float?

    fun Modifier.padding(data: PaddingSupport): Modifier {
        // Reads the sides from data rather than the receiver, turns null sides into 0 dp, and maps
        // left to start and right to end.
        return then(
            Modifier.padding(
                start = Dp(data.paddingLeft ?: 0f),
                top = Dp(data.paddingTop ?: 0f),
                end = Dp(data.paddingRight ?: 0f),
                bottom = Dp(data.paddingBottom ?: 0f),
            )
        )
    }

}
