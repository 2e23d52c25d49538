/*
 * Shared text settings for frame-based models, resolved through adContext. buildHtmlString
 * assembles them into an HTML document, and the body rule carries the resolved color, alignment
 * and line height.
 */
package com.welrafen.ads.serverdrivenui.models

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.welrafen.ads.compose.ui.DefaultFontColor
import com.welrafen.ads.extensions.toColor

interface TextBaseSupport: FrameSupport {

    val text: String?

    val fontColor: String?

    val alignment: JAlignment?

    val lineHeight: ParsedNumber?

    fun buildHtmlString(style: String?, isInlined: ParsedBoolean?): String {
        // A null isInlined adds no span rule; otherwise the resolved flag picks inline or block
        // spans.
        val isInlinedStyle = if (isInlined != null) {
            if (adContext.booleanValue(isInlined) == true) {
                "span {display: inline;}"
            } else {
                "span {display: block;}"
            }
        } else {
            null
        }
        val styleContent = style ?: ""
        val textAlignment = textAlign()
        // A resolved lineHeight becomes pixels, so 18.0 gives "18.0px". If it is absent or
        // unresolved, lineHeight() yields 1.0, which is written without a unit.
        val lineHeightValue = lineHeight?.let { adContext.floatValue(it) }?.let { "${it}px" } ?: "${lineHeight()}"
        // Channels are scaled to 0–255 and truncated, so red 0.5 becomes 127, while alpha stays a
        // 0–1 fraction.
        val fontColor = fontColor().let { "rgba(${(it.red * 255).toInt()}, ${(it.green * 255).toInt()}, ${(it.blue * 255).toInt()}, ${it.alpha})" }
        val textContent = text ?: ""

        return """
            <!doctype html>
            <html>
                <head>
                    <style>
                    $styleContent
                    ${isInlinedStyle ?: ""}
                    body {
                        color: $fontColor;
                        text-align: $textAlignment;
                        line-height: $lineHeightValue;
                    }
                    </style>
                </head>
                <body style="margin: 0px ${MARGIN_RIGHT}px ${MARGIN_BOTTOM}px 0px; padding: 0">
                    $textContent
                </body>
            </html>    
        """.trimIndent()
    }

    /**
     * DefaultFontColor is used only when fontColor is null; otherwise the resolved string goes
     * through toColor.
     */
    fun fontColor(): Color = fontColor?.let { adContext.stringValue(it).toColor() } ?: DefaultFontColor

    /**
     * Any other alignment, including null, maps to Left.
     */
    fun textAlign(): TextAlign = when (alignment) {
        JAlignment.Left -> TextAlign.Left
        JAlignment.Right -> TextAlign.Right
        JAlignment.Center -> TextAlign.Center
        else -> TextAlign.Left
    }

    fun lineHeight(): Float = lineHeight?.let { adContext.floatValue(it) } ?: 1.0f

    companion object {

        /**
         * Pixel margins on the right and bottom of the generated body.
         */
        const val MARGIN_RIGHT = 20

        const val MARGIN_BOTTOM = 5
    }
}
