/*
 * Shared base for the ad view models that turns HTML asset text into styled spans for display.
 */
package com.welrafen.ads.nativecustomformat.viewmodel

import android.text.SpannableStringBuilder
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import com.welrafen.ads.utils.AdHtmlCustomParser

open class WBMDNativeAdBaseViewModel() : ViewModel() {

    /**
     * A null input yields an empty builder. Otherwise the text is parsed in legacy HTML mode and
     * copied into a mutable builder, which is passed with the raw HTML to parseMarkTag before
     * being returned.
     */
    fun setupHtmlTags(htmlText: String?): SpannableStringBuilder {

        val spannableStringBuilder = if (htmlText == null) {
            SpannableStringBuilder()
        } else {
            val spanText = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            val htmlFinalText = SpannableStringBuilder(spanText)
            AdHtmlCustomParser.parseMarkTag(htmlText, spanText, htmlFinalText)
            htmlFinalText
        }
        return spannableStringBuilder
    }
}
