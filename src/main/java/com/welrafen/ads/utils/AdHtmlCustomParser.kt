package com.welrafen.ads.utils

import android.graphics.Color
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import androidx.core.text.HtmlCompat

/** The HTML that the ad texts use and Android's HTML rendering leaves out. */
object AdHtmlCustomParser {
    private val MARK = Regex("<mark>(.*?)</mark>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))

    /**
     * Highlights, in the rendered text, each passage that the raw HTML wraps in <mark>: the n-th
     * mark in the raw text is found after the one before it in the rendered text.
     */
    fun parseMarkTag(raw: String, rendered: CharSequence, out: SpannableStringBuilder) {
        var from = 0
        MARK.findAll(raw).forEach { match ->
            val marked = HtmlCompat.fromHtml(match.groupValues[1], HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
            val start = rendered.indexOf(marked, from)
            if (marked.isEmpty() || start < 0) return@forEach
            out.setSpan(BackgroundColorSpan(Color.YELLOW), start, start + marked.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            from = start + marked.length
        }
    }
}
