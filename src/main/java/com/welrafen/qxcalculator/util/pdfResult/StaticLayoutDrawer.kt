/*
 * Draws wrapped text onto a canvas at a given point. It reuses a StaticLayout from
 * StaticLayoutCache when the key matches, or builds a new one otherwise.
 */
package com.welrafen.qxcalculator.util.pdfResult

import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils

/**
 * StaticLayout draws from the canvas origin, so the canvas is shifted to (x, y). The finally block
 * restores it, so the shift never leaks into later drawing, even if drawing throws.
 */
private fun draw(layout: StaticLayout, canvas: Canvas, x: Float, y: Float) {

    val count = canvas.save()
    canvas.translate(x, y)
    try {
        layout.draw(canvas)
    } finally {
        canvas.restoreToCount(count)
    }
}

fun Canvas.drawMultilineText(
    text: CharSequence,
    textPaint: TextPaint,
    width: Int,
    x: Float,
    y: Float,
    start: Int = 0,
    end: Int = text.length,
    alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    spacingMult: Float = 1f,
    spacingAdd: Float = 0f,
    includePad: Boolean = true,
    ellipsizedWidth: Int = width,
    ellipsize: TextUtils.TruncateAt? = null
) {
    // Every layout setting is joined into the key, so differing text, range, width or spacing
    // never share a layout. The paint enters the key through its toString.
    val key = text.toString() +
            "-" +
            start +
            "-" +
            end +
            "-" +
            textPaint +
            "-" +
            width +
            "-" +
            alignment +
            "-" +
            spacingMult +
            "-" +
            spacingAdd +
            "-" +
            includePad +
            "-" +
            ellipsizedWidth +
            "-" +
            ellipsize

    val staticLayout = StaticLayoutCache.get(key) ?: StaticLayout.Builder
        .obtain(text, start, end, textPaint, width)
        .setAlignment(alignment)
        .setLineSpacing(spacingAdd, spacingMult)
        .setIncludePad(includePad)
        .setEllipsizedWidth(ellipsizedWidth)
        .setEllipsize(ellipsize)
        .build()

    draw(staticLayout, this, x, y)
}
