/*
 * Builds Compose modifiers from server-sent border fields: border draws a rounded outline,
 * cornerRadius clips content to a rounded shape, and each returns the incoming modifier untouched
 * when its required value is absent.
 */
package com.welrafen.ads.serverdrivenui.models

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import com.welrafen.ads.extensions.toColor

interface BorderSupport {
    val borderWidth: Float?
    val cornerRadius: Int?
    val borderColor: String?

    fun Modifier.border(data: BorderSupport?): Modifier {
        // A null data or a color that resolves to null stops here, so no outline is added.
        val borderColor = data?.borderColor?.toColor() ?: return this
        val cornerRadius = Dp(data?.cornerRadius?.toFloat() ?: 0f)
        return this.then(
            Modifier.border(
                width = data?.borderWidth?.let { Dp(it) } ?: Dp(0f),
                color = borderColor,
                shape = RoundedCornerShape(
                    topStart = cornerRadius,
                    topEnd = cornerRadius,
                    bottomStart = cornerRadius,
                    bottomEnd = cornerRadius
                )
            )
        )
    }

    fun Modifier.cornerRadius(data: BorderSupport): Modifier {
        // Clipping happens only when a radius was sent, so data without one leaves content
        // unclipped.
        if (data.cornerRadius == null) {
            return this
        }
        val cornerRadius = Dp(data.cornerRadius?.toFloat() ?: 0f)
        return this.then(
            Modifier.clip(
                RoundedCornerShape(
                    topStart = cornerRadius,
                    topEnd = cornerRadius,
                    bottomStart = cornerRadius,
                    bottomEnd = cornerRadius
                )
            )
        )
    }
}
