package com.welrafen.qxcalculator.util

import android.util.Base64
import android.webkit.WebView

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class HtmlUtils {
    companion object {

        internal fun getGetHref(module: String?): String? = module?.let {
            // 1 - find the href attribute 2 - remove "href=" and the quotes 3 - remove last slash /
            // Falls back to the given string if nothing is found.
            val fullMatch = Regex("href=\"([^\\'\\\"]+)").find(module)?.value
            var taken = fullMatch?.replace("href=","")
            taken = taken?.replace(Regex("\\\""), "")
            taken = getRemoveSlash(taken)
            taken ?: module
        }

        internal fun getGetText(module: String?): String? = module?.let {
            // Strip the anchor tags, leaving the link text.
            val taken = module.replace(Regex("(<[a|A][^>]*>|</[a|A]>)"), "")
            taken
        }

        /**
         * Removes at most one trailing slash, so "a//" becomes "a/". The input must be non-empty,
         * as last() throws on an empty string.
         */
        private fun getRemoveSlash(module: String?): String? = module?.let {
            var slashRemovedHref = module
            //1 - check if the last index is "/" 2 - remove one slash. So we normalize the href string.
            if (Regex("/").matches(slashRemovedHref.last().toString())) {
                slashRemovedHref = slashRemovedHref .dropLast(1)
            }
            slashRemovedHref
        }

        fun getHtmlContent(url: String): String {
            var base64 = ""
            runBlocking {
                GlobalScope.launch {
                    val data: ByteArray = url.toByteArray(Charsets.UTF_8)
                    // Encodes the url text itself; NO_WRAP keeps it on one line, e.g. "ab" gives
                    // "YWI=". join() inside runBlocking makes the value ready before returning.
                    base64 = Base64.encodeToString(data, Base64.NO_WRAP)
                }.join()
            }
            return  base64
        }

        //anchorClicked should be null if reference link is clicked and value should be there, if any link is clicked
        fun getUrlIndexFromHtml(url: String, html: String, anchorClicked: AnchorLink?=null): String {

            val regex = Regex(pattern = "<a[\\s](?:[^>]*?\\s+)?href=([\"'])(http)(.*?)((?:.(?!\\<\\/a\\>))*.)<\\/a>")

            val matches: List<MatchResult> = regex.findAll(html).toList()

            // 1 - Find all the anchor links in the html,
            // 2 - then normalize the anchor links to validate & filter the links clicked in the sequence.
            val anchorTagList: List<AnchorLink> = matches.map {
                AnchorLink(href = getGetHref(it.value), text = getGetText(it.value))
            }

            //Filter the links that match the clicked url
            val filteredAnchorLinks = mutableListOf<AnchorLink>()
            anchorTagList.forEach {
                // Keeps anchors whose href equals the url once a trailing slash is dropped from
                // each.
                if(!(it.href != getRemoveSlash(url))){
                    filteredAnchorLinks.add(it)
                }
            }

            var indexOfUrl = "0"

            // 1 - Check the link clicks are multiple  2 - use text() if we have  3 - use href() if we dont have. 4 - return "0" if anything fails.
            try {
                // When the url occurs more than once, the clicked text picks the anchor. Positions
                // are 1-based over all matched anchors, 0 meaning not found: for hrefs x, y, x and
                // the third anchor's text, the result is 3; without text, 1.
                if (filteredAnchorLinks.size > 1) {
                    if (!anchorClicked?.text.isNullOrEmpty()) {
                        return ((anchorTagList.map { (it.text) }).indexOf(anchorClicked?.text)+1).toString()
                    }
                }
                indexOfUrl = ((anchorTagList.map { (it.href) }).indexOf(getRemoveSlash(url))+1).toString()
            } catch (ex: java.lang.Exception) {
                //fall back to "0"
            }
            return indexOfUrl
        }

        fun injectJSEventLink(webView: WebView) {
            // The page needs a JavaScript interface named Android; only anchors present now get
            // listeners, and every call adds one more.
            val JsInterface = "javascript:(function f() {\n" +
                    "                var anchorTags = document.querySelectorAll(\"a\");\n" +
                    "                for (i = 0; i < anchorTags.length; ++i) {\n" +
                    "                    anchorTags[i].addEventListener('click', function (e) { \n" +
                    "                        Android.onClicked(this.text, this.href)\n" +
                    "                     });\n" +
                    "                };\n" +
                    "             })()"
            webView.loadUrl(JsInterface)
        }
    }
}
