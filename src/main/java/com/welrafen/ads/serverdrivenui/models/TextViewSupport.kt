/*
 * Turns a text component's raw style values into Compose text attributes. Number fields go through
 * adContext, which resolves each ParsedNumber to a float or an int, and the results are wrapped as
 * sp or passed on. Flags that are null count as off.
 */
package com.welrafen.ads.serverdrivenui.models

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.welrafen.ads.compose.ui.DefaultFontSize

/**
 * Text style of a text component, each value resolved through adContext. Sizes are in sp; unset
 * values give the defaults (DefaultFontSize, no shrinking, no line limit).
 */
interface TextViewSupport : TextBaseSupport {
    val fontSize: ParsedNumber?
    val minFontSize: ParsedNumber?
    val fontFamily: String?
    val fontWeight: Int?
    val isItalic: Boolean?
    val isBold: Boolean?
    val isUnderlined: Boolean?
    val maxLines: ParsedNumber?
    val letterSpacing: ParsedNumber?

    fun fontSize(): TextUnit = (fontSize?.let { adContext.floatValue(it) } ?: DefaultFontSize).sp

    /**
     * With no minimum set, the minimum equals fontSize(), so a text never shrinks below its own
     * size; with neither set, both are DefaultFontSize.
     */
    fun minFontSize(): TextUnit = minFontSize?.let { adContext.floatValue(it) }?.sp ?: fontSize()

    fun fontFamily(): FontFamily = FontSupport.fromString(fontFamily ?: "")

    /** isBold wins over fontWeight (1 to 1000). */
    fun fontWeight(): FontWeight? = if (isBold == true) FontWeight.Bold else fontWeight?.let { FontWeight(it.coerceIn(1, 1000)) }

    fun fontStyle(): FontStyle = if (isItalic == true) FontStyle.Italic else FontStyle.Normal

    fun textDecoration(): TextDecoration? = if (isUnderlined == true) TextDecoration.Underline else null

    /**
     * A limit of zero or below counts as none: a value that resolves to 0 gives Int.MAX_VALUE.
     */
    fun maxLines(): Int = maxLines?.let { adContext.intValue(it) }?.takeIf { it > 0 } ?: Int.MAX_VALUE

    fun letterSpacing(): TextUnit = letterSpacing?.let { adContext.floatValue(it) }?.sp ?: TextUnit.Unspecified
}
