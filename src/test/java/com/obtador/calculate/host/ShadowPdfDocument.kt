package com.obtador.calculate.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.OutputStream

/**
 * The phone's PDF engine, which Robolectric lacks (its PdfDocument has no native document): each
 * page is drawn on a canvas that keeps the text drawn on it, and the document is written as a
 * plain listing of its pages and their text, so that a test can read what went into the PDF.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    @RealObject
    private lateinit var document: PdfDocument

    /** Keeps every piece of text drawn on it, in drawing order. */
    class TextKeepingCanvas(width: Int, height: Int) : Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
        val text = StringBuilder()

        override fun drawText(text: String, x: Float, y: Float, paint: Paint) = keep(text).let { super.drawText(text, x, y, paint) }
        override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) = keep(text.subSequence(start, end)).let { super.drawText(text, start, end, x, y, paint) }
        override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) = keep(text.subSequence(start, end)).let { super.drawText(text, start, end, x, y, paint) }
        override fun drawText(text: CharArray, index: Int, count: Int, x: Float, y: Float, paint: Paint) = keep(String(text, index, count)).let { super.drawText(text, index, count, x, y, paint) }
        override fun drawTextRun(text: CharArray, index: Int, count: Int, contextIndex: Int, contextCount: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) =
            keep(String(text, index, count)).let { super.drawTextRun(text, index, count, contextIndex, contextCount, x, y, isRtl, paint) }
        override fun drawTextRun(text: CharSequence, start: Int, end: Int, contextStart: Int, contextEnd: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) =
            keep(text.subSequence(start, end)).let { super.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint) }

        private fun keep(piece: CharSequence) {
            text.append(piece).append('\n')
        }
    }

    private val pages = mutableListOf<TextKeepingCanvas>()

    companion object {
        /** An open document: any handle but 0, which the platform takes for a closed one. */
        @JvmStatic
        @Implementation
        protected fun nativeCreateDocument(): Long = 1
    }

    @Implementation
    fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        val canvas = TextKeepingCanvas(pageInfo.pageWidth, pageInfo.pageHeight)
        pages.add(canvas)
        val constructor = PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
        constructor.isAccessible = true
        val page = constructor.newInstance(canvas, pageInfo)
        PdfDocument::class.java.getDeclaredField("mCurrentPage").apply { isAccessible = true }.set(document, page)
        return page
    }

    @Implementation
    fun writeTo(out: OutputStream) {
        val listing = StringBuilder("pages: ${pages.size}\n")
        pages.forEachIndexed { i, page -> listing.append("page ${i + 1}:\n").append(page.text) }
        out.write(listing.toString().toByteArray())
    }
}
