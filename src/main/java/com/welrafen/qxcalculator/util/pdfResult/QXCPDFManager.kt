/*
 * Draws calculator output into a one-page PDF and rewrites the job code in a content item's
 * more-info file. generateAriQPDF lays out title, results, numbered questions and answers and a
 * legal disclaimer top to bottom, threading a running y through the file-level helpers, each
 * drawing at that y and returning the next. The multiline helpers and drawTextNormal set the
 * typeface on the paint they receive before drawing, and that change stays on the paint for later
 * calls.
 */
package com.welrafen.qxcalculator.util.pdfResult

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.TextPaint
import androidx.compose.ui.geometry.Size
import androidx.core.content.ContextCompat
import com.welrafen.qxcalculator.R
import com.welrafen.qxcalculator.extensions.toHtmlParsedOptionalString
import com.welrafen.qxcalculator.managers.FileHelper
import com.welrafen.qxcalculator.model.contentItems.calculator.Result
import com.welrafen.qxcalculator.model.contentItems.common.ContentItem
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.math.ceil

class QXCPDFManager {
    companion object {
        val instance = QXCPDFManager()

        /**
         * Reads the whole file as UTF-8 and closes the stream via use; a missing file throws here,
         * outside the caller's try block.
         */
        private fun readFileAsTextUsingInputStream(fileName: String): String {
            val inputStream = FileInputStream(File(fileName))
            return inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        }

        /**
         * Does nothing without a more-info source; the path is the resource folder plus that name,
         * and the file is overwritten in place.
         */
        fun changeJobCodeForAirQIfAble(contentItem: ContentItem, jobCode: String) {
            val moreInfoSource = contentItem.moreInfoSource
            if (moreInfoSource?.isNotEmpty() == true) {
                val filePath = FileHelper.getInstance().getResourceFolderPathForContentItem(
                    contentItem) + contentItem.moreInfoSource
                val fileContents = readFileAsTextUsingInputStream(filePath)
                // The greedy match runs from "US-" to just before the last " Last" on that line,
                // and the whole match, prefix included, becomes jobCode: "US-12 Last updated"
                // turns into jobCode followed by " Last updated". A $ or backslash in jobCode is
                // read as a group reference or escape.
                val result = fileContents.replace("(US-)(.*)(?= Last)".toRegex(), jobCode)
                val file = File(filePath)
                try {
                    file.writeText(result)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        fun generateAriQPDF(
            context: Context,
            calcTitle: String,
            qnas: List<QuestionAnswer>,
            results: List<ChartImageResult>,
            legalDisclaimerTitle: String,
            legalDisclaimer: String?
        ) : PdfDocument {
            // An 850 by 1190 page; with 60 and 20 padding the frame is 730 by 1150, and everything
            // below goes onto this single page.
            val paperSize = Size(8.5f * 100, 1190.0f)
            val pdfDocument = PdfDocument()
            val pageInfo: PdfDocument.PageInfo =
                PdfDocument.PageInfo.Builder(paperSize.width.toInt(), paperSize.height.toInt(), 1).create()
            val page = pdfDocument.startPage(pageInfo)
            val reg = TextPaint()
            reg.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            reg.textSize = 16.0f
            reg.color = ContextCompat.getColor(context, R.color.black)
            val pagePadding = PdfPagePadding(60.0f, 20.0f)
            val frameSize = Size(
                width = paperSize.width - 2.0f * pagePadding.horizontal,
                height = paperSize.height - 2.0f * pagePadding.vertical
            )
            val canvas = page.canvas
            var y = pagePadding.vertical + 50
            y = drawMultiline(reg, calcTitle, canvas, y, frameSize, pagePadding)
            y = drawLineBreak(y)
            // Chart images are drawn at the smaller of this and the current y, which is always
            // this position, the top of the results area.
            var infoY = y
            // An empty string draws nothing and only adds half the vertical padding, 10, as a
            // spacer.
            y = drawText(reg, null, canvas, y, pagePadding)
            for (result in results) {
                when (result.type) {
                    Result.ResultType.CHART_IMAGE -> {
                        y = drawWithBitmap(reg, result, canvas, infoY, y, frameSize, pagePadding)
                    } else -> {
                    // Other results go in a centred column a quarter of the frame wide, 182 from x
                    // 60, title at 16 and value bold at 20.
                    y = drawCenteredMultiline(reg, result.title, canvas, y, Size(frameSize.width * 0.25f, frameSize.height), pagePadding)
                    val regBig = TextPaint()
                    regBig.textSize = 20.0f
                    regBig.color = reg.color
                    y = drawCenteredMultiline(regBig, result.value, canvas, y, Size(frameSize.width * 0.25f, frameSize.height), pagePadding, true)
                }
                }
            }
            y = drawLineBreak(y)
            y = drawMultiline(reg, "Answers calculated to formulate result:", canvas, y, frameSize, pagePadding, true)
            qnas.forEachIndexed { i, qna ->
                y = drawMultiline(reg, "${i+1}. ${qna.question} ---  ${qna.answer}", canvas, y, frameSize, pagePadding)
                y = drawText(reg, null, canvas, y, pagePadding)
            }
            // Leaves a 30 gap plus a 10 spacer before the disclaimer.
            y = drawTextNormal(reg, null, canvas, y + 30, pagePadding)
            val regItalic = TextPaint()
            regItalic.color = ContextCompat.getColor(context, R.color.black)
            regItalic.textSize = 14.0f
            regItalic.flags = Paint.UNDERLINE_TEXT_FLAG
            y = drawMultiline(regItalic, legalDisclaimerTitle, canvas, y, frameSize, pagePadding, true)
            y = drawTextNormal(reg, null, canvas, y, pagePadding)
            y = drawMultiline(reg, legalDisclaimer.toString(), canvas, y, frameSize, pagePadding)
            // The page must be finished before returning; the caller writes the document and
            // closes it.
            pdfDocument.finishPage(page)
            return pdfDocument
        }
    }

}

/**
 * Gives an estimated line count, not a height: measured width over frame width, rounded up, so
 * 1000 wide in a 730 frame is 2 lines and empty text 0. It measures the raw string, not the
 * HTML-parsed text that is drawn.
 */
private fun TextPaint.calcMultiLineHeight(text: String, drawableSize: Size): Float {
    return ceil(this.measureText(text, 0, text.length) / drawableSize.width).toFloat()
}

/**
 * Draws the HTML-parsed text centred in a box drawableSize wide from x = padding.horizontal and
 * returns yPos plus 20 per estimated line; drawMultiline below is the left-aligned twin.
 */
private fun drawCenteredMultiline(paint: TextPaint, text: String?, canvas: Canvas, yPos: Float, drawableSize: Size, padding: PdfPagePadding, bold: Boolean = false): Float {
    paint.typeface = if (bold) Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD) else Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    canvas.drawMultilineText(text.toHtmlParsedOptionalString, paint, drawableSize.width.toInt(), padding.horizontal.toFloat(), yPos, alignment = Layout.Alignment.ALIGN_CENTER)
    return yPos + padding.vertical * paint.calcMultiLineHeight(text.toString(), drawableSize)
}

private fun drawMultiline(paint: TextPaint, text: String?, canvas: Canvas, yPos: Float, drawableSize: Size, padding: PdfPagePadding, bold: Boolean = false): Float {
    paint.typeface = if (bold) Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD) else Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    canvas.drawMultilineText(text.toHtmlParsedOptionalString, paint, drawableSize.width.toInt(), padding.horizontal.toFloat(), yPos)
    return yPos + padding.vertical * paint.calcMultiLineHeight(text.toString(), drawableSize)
}

/**
 * One unwrapped line at the left padding in the paint's current typeface, then 10 further down.
 */
internal fun drawText(paint: TextPaint, text: String?, canvas: Canvas, yPos: Float, padding: PdfPagePadding): Float {
    canvas.drawText(text.orEmpty(), padding.horizontal.toFloat(), yPos, paint)
    return yPos + padding.vertical/2
}

internal fun drawTextNormal(paint: TextPaint, text: String?, canvas: Canvas, yPos: Float, padding: PdfPagePadding): Float {
    paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    return drawText(paint, text, canvas, yPos, padding)
}

/**
 * Places the chart at 33% of the frame width, scaled to 75% of it by 100 high, then the bold title
 * 130 below its top (100 × 1.1 plus a 20 break), the value and a 10 spacer; without a bitmap that
 * space is still kept.
 */
private fun drawWithBitmap(paint: TextPaint, result: ChartImageResult,
                           canvas: Canvas, originYPos: Float, yPos: Float,
                           drawableSize: Size, padding: PdfPagePadding) : Float {

    // The chart is drawn at the smaller of the two vertical positions
    val drawY = if (originYPos < yPos) originYPos else yPos
    val x = (drawableSize.width * 0.33).toFloat()
    val bitmap = result.bitmap?.let { Bitmap.createScaledBitmap(it, (drawableSize.width * 0.75f).toInt(), 100, true) }
    bitmap?.let { canvas.drawBitmap(it, x, drawY, paint) }
    val y = drawMultiline(paint, result.title, canvas, drawLineBreak(drawY + 100 * 1.1f), drawableSize, padding, bold = true)
    return drawText(paint, null, canvas, drawMultiline(paint, result.value, canvas, y, drawableSize, padding), padding)
}

/**
 * A fixed 20 gap, the same step as one estimated text line.
 */
internal fun drawLineBreak(yPos: Float) : Float {
    return yPos + 20
}
