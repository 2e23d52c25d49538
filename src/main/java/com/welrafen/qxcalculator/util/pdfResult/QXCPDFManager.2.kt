package com.welrafen.qxcalculator.util.pdfResult

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.text.Layout
import android.text.TextPaint
import androidx.compose.ui.geometry.Size
import com.welrafen.qxcalculator.extensions.toHtmlParsedOptionalString
import kotlin.math.ceil

/**
 * Returns an estimated line count, not a pixel height: the text's single-line width divided by the
 * drawable width, rounded up. For example, 450 px of text in a 200 px width gives 3.
 */
private fun TextPaint.calcMultiLineHeight(text: String, drawableSize: Size): Float {
    return ceil(this.measureText(text, 0, text.length) / drawableSize.width).toFloat()
}

/**
 * Draws the text wrapped and centred, then returns the next y. That is yPos plus padding.vertical
 * for each estimated line, so 3 lines with vertical padding 30 advance by 90.
 */
private fun drawCenteredMultiline(paint: TextPaint, text: String?, canvas: Canvas, yPos: Float, drawableSize: Size, padding: PdfPagePadding, bold: Boolean = false): Float {
    paint.typeface = if (bold) Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD) else Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    canvas.drawMultilineText(text.toHtmlParsedOptionalString, paint, drawableSize.width.toInt(), padding.horizontal.toFloat(), yPos, alignment = Layout.Alignment.ALIGN_CENTER)
    return yPos + padding.vertical * paint.calcMultiLineHeight(text.toString(), drawableSize)
}

private fun drawMultiline(paint: TextPaint, text: String?, canvas: Canvas, yPos: Float, drawableSize: Size, padding: PdfPagePadding, bold: Boolean = false): Float {
    // Typeface is set on the shared paint every call, because a previous bold draw would otherwise
    // carry over.
    paint.typeface = if (bold) Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD) else Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    canvas.drawMultilineText(text.toHtmlParsedOptionalString, paint, drawableSize.width.toInt(), padding.horizontal.toFloat(), yPos)
    return yPos + padding.vertical * paint.calcMultiLineHeight(text.toString(), drawableSize)
}

/**
 * Draws a single unwrapped line. Null text draws an empty string, so the call still advances y by
 * half the vertical padding.
 */
internal fun drawText(paint: TextPaint, text: String?, canvas: Canvas, yPos: Float, padding: PdfPagePadding): Float {
    canvas.drawText(text.orEmpty(), padding.horizontal.toFloat(), yPos, paint)
    return yPos + padding.vertical/2
}

internal fun drawTextNormal(paint: TextPaint, text: String?, canvas: Canvas, yPos: Float, padding: PdfPagePadding): Float {
    // Resets the typeface, since earlier multiline calls may have left the shared paint bold.
    paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    return drawText(paint, text, canvas, yPos, padding)
}

private fun drawWithBitmap(paint: TextPaint, result: ChartImageResult,
                           canvas: Canvas, originYPos: Float, yPos: Float,
                           drawableSize: Size, padding: PdfPagePadding) : Float {

    // The chart is drawn at the smaller of the two vertical positions
    val drawY = if (originYPos < yPos) originYPos else yPos
    // The chart starts a third of the way across and is scaled to 75% of the width and 100 units
    // high.
    val x = (drawableSize.width * 0.33).toFloat()
    val bitmap = result.bitmap?.let { Bitmap.createScaledBitmap(it, (drawableSize.width * 0.75f).toInt(), 100, true) }
    bitmap?.let { canvas.drawBitmap(it, x, drawY, paint) }
    // The title goes below the 100-unit chart plus a 10% gap, then a line break. A chart at y 200
    // puts the title at 330.
    val y = drawMultiline(paint, result.title, canvas, drawLineBreak(drawY + 100 * 1.1f), drawableSize, padding, bold = true)
    // Drawing null adds half the vertical padding of spacing after the value.
    return drawText(paint, null, canvas, drawMultiline(paint, result.value, canvas, y, drawableSize, padding), padding)
}

/**
 * Fixed 20-unit vertical gap.
 */
internal fun drawLineBreak(yPos: Float) : Float {
    return yPos + 20
}
