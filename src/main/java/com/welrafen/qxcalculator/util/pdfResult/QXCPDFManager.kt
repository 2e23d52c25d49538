package com.welrafen.qxcalculator.util.pdfResult

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.text.TextPaint
import androidx.compose.ui.geometry.Size
import androidx.core.content.ContextCompat
import com.welrafen.qxcalculator.R
import com.welrafen.qxcalculator.managers.FileHelper
import com.welrafen.qxcalculator.model.contentItems.calculator.Result
import com.welrafen.qxcalculator.model.contentItems.common.ContentItem
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class QXCPDFManager {
    val instance = QXCPDFManager()
    companion object {

        // Reads the whole file as UTF-8. A missing file throws here, since only the write below
        // catches IOException.
        private fun readFileAsTextUsingInputStream(fileName: String): String {
            val inputStream = FileInputStream(File(fileName))
            return inputStream.readBytes().toString(Charsets.UTF_8)
        }

        fun changeJobCodeForAirQIfAble(contentItem: ContentItem, jobCode: String) {
            val moreInfoSource = contentItem.moreInfoSource
            if (moreInfoSource?.isNotEmpty() == true) {
                // The content item's resource folder with moreInfoSource appended directly.
                val filePath = FileHelper.getInstance().getResourceFolderPathForContentItem(
                    contentItem) + contentItem.moreInfoSource
                val fileContents = readFileAsTextUsingInputStream(filePath)
                // Replaces from "US-" up to the last " Last" on that line with jobCode, keeping "
                // Last": "US-12 Last" becomes jobCode + " Last". A "$" or "\" in jobCode is read
                // as replacement syntax.
                val result = fileContents.replace("(US-)(.*)(?= Last)".toRegex(), jobCode)
                val file = File(filePath)
                try {
                    // Overwrites the source file in place.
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
            // 850 x 1190 PostScript points. Only one page is started, so all content goes onto it.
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
            // Drawable frame is 730 x 1150 after 60-point side and 20-point top and bottom
            // padding.
            val frameSize = Size(
                width = paperSize.width - 2.0f * pagePadding.horizontal,
                height = paperSize.height - 2.0f * pagePadding.vertical
            )
            val canvas = page.canvas
            // First baseline at 70: top padding plus 50.
            var y = pagePadding.vertical + 50
            y = drawMultiline(reg, calcTitle, canvas, y, frameSize, pagePadding)
            y = drawLineBreak(y)
            // Holds the y just below the title; chart results receive it, and it is not advanced
            // afterwards.
            var infoY = y
            y = drawText(reg, null, canvas, y, pagePadding)
            for (result in results) {
                when (result.type) {
                    Result.ResultType.CHART_IMAGE -> {
                        y = drawWithBitmap(reg, result, canvas, infoY, y, frameSize, pagePadding)
                    } else -> {
                    // Title and value are centred within a quarter of the frame width, 182.5
                    // points.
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
            // Extra 30-point gap before the disclaimer.
            y = drawTextNormal(reg, null, canvas, y + 30, pagePadding)
            val regItalic = TextPaint()
            regItalic.color = ContextCompat.getColor(context, R.color.black)
            regItalic.textSize = 14.0f
            regItalic.flags = Paint.UNDERLINE_TEXT_FLAG
            y = drawMultiline(regItalic, legalDisclaimerTitle, canvas, y, frameSize, pagePadding, true)
            y = drawTextNormal(reg, null, canvas, y, pagePadding)
            // A null disclaimer prints as the text "null".
            y = drawMultiline(reg, legalDisclaimer.toString(), canvas, y, frameSize, pagePadding)
            // The page must be finished before the document is written; the caller writes and
            // closes it.
            pdfDocument.finishPage(page)
            return pdfDocument
        }
    }

}
