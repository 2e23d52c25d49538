/*
 * Derives button styling from server fields: whether the button renders as a text link, and how
 * much horizontal padding its label gets.
 */
package com.welrafen.ads.serverdrivenui.models

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.welrafen.ads.extensions.isNullOrZero

interface ButtonSupport {
    val cornerRadius: Int?
    val textPadding: Float?
    val isUnderlined: Boolean?

    val isTextLink: Boolean get() = isUnderlined == true || cornerRadius.isNullOrZero()

    fun Modifier.textPadding(data: ButtonSupport): Modifier {
        val horizontalPadding = Dp(data.textPadding ?: 0f)
        return this.padding(
            start = horizontalPadding,
            top = Dp(0f),
            end = horizontalPadding,
            bottom = Dp(0f)
        )
    }
}
