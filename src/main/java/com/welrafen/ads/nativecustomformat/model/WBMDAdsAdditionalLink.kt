/*
 * Holds one extra ad link and turns it into clickable styled text by wrapping its text and URL in
 * an HTML anchor.
 */
package com.welrafen.ads.nativecustomformat.model

import android.text.Spanned
import androidx.core.text.HtmlCompat

data class WBMDAdsAdditionalLink(
	var linkText: String,
	var linkURL: String,
	var linkType: WBMDAdsAdditionalLinkType
) {

	private val anchor: String
		get() {
			return "<a href=$linkURL>$linkText</a>"
		}

	fun createHtmlSpanned(): Spanned {
		return HtmlCompat.fromHtml(anchor, HtmlCompat.FROM_HTML_MODE_LEGACY)
	}
}
