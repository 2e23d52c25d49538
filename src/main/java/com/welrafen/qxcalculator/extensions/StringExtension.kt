/*
 * String helpers that turn HTML fragments into plain display text or styled spans after a
 * superscript-tag rewrite, strip tags, and rewrite URL schemes. Null receivers give an empty
 * result, except toSecureProtocol, which keeps null.
 */
package com.welrafen.qxcalculator.extensions

import android.text.Spanned

import androidx.core.text.HtmlCompat

import com.welrafen.qxcalculator.util.pdfResult.QXCPDFResultsUtils

val String.removeSpace: String get() {
    // Removes the leading run of non-whitespace, e.g. "abc def" becomes " def" and " abc" is
    // unchanged.
    return this.replace("^(\\S+)".toRegex(), "")
}

val String?.toHtmlOptionalString get() : String {
    val rawHtml = this?.let { QXCPDFResultsUtils.replaceIfAvailableSuperscriptionTag(it) }
    // toString drops all span styling; a null receiver gives "".
    return rawHtml?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() } ?: ""
}

val String?.toHtmlParsedOptionalString get() : CharSequence {
    // Unlike toHtmlOptionalString, this keeps the parsed spans.
    val html: CharSequence = this?.let { HtmlCompat.fromHtml(QXCPDFResultsUtils.replaceIfAvailableSuperscriptionTag(it), HtmlCompat.FROM_HTML_MODE_LEGACY) } ?: ""
    return html
}

val String.toHtmlParsedString get() : Spanned {
    return HtmlCompat.fromHtml(QXCPDFResultsUtils.replaceIfAvailableSuperscriptionTag(this), HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/**
 * Strips anything between angle brackets; entities such as &amp; stay encoded.
 */
fun String?.removeHtmlTags() : String {
    return this?.replace("<[^>]*>".toRegex(), "") ?: ""
}

val String?.toSecureProtocol get() : String? {
    return this?.replace("https:|http:".toRegex(), "https:")
}

fun String?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}
