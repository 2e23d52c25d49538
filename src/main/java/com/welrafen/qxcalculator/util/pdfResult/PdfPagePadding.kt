/*
 * Horizontal and vertical page margins used by the PDF layout.
 */
package com.welrafen.qxcalculator.util.pdfResult

data class PdfPagePadding(val horizontal: Float, val vertical: Float)
