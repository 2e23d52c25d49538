/*
 * A PageView is built only through PageViewBuilder; OmnitureTracker.sendPageView turns its pages
 * into the page name and merges the other values into the tracked data.
 */
package com.welrafen.omniture

/** A page view: the page path, the module and link that led to it, and extra context data. */
class PageView private constructor(builder: PageViewBuilder) {
    /**
     * Empty entries stay here but are skipped when OmnitureTracker joins the path.
     */
    val pages: List<String> = builder.pages
    val mmodule: String? = builder.mmodule
    val mlink: String? = builder.mlink
    val channel: String? = builder.channel
    val adobeGdprAuth: String? = builder.adobeGdprAuth
    val dataMap: MutableMap<String, Any?> = HashMap()

    class PageViewBuilder {
        internal var pages: List<String> = emptyList()
        internal var mmodule: String? = null
        internal var mlink: String? = null
        internal var channel: String? = null
        internal var adobeGdprAuth: String? = null

        fun page(page: String) = apply { pages = listOf(page) }
        // Copies the list, so later changes to the caller's list do not reach the built PageView;
        // page(String) instead replaces the path with a single entry.
        fun page(pages: List<String>) = apply { this.pages = pages.toList() }
        fun mmodule(mmodule: String) = apply { this.mmodule = mmodule }
        fun mlink(mlink: String) = apply { this.mlink = mlink }
        fun channel(channel: String?) = apply { this.channel = channel }
        fun adobeGdprAuth(flag: String) = apply { adobeGdprAuth = flag }
        fun build() = PageView(this)
    }
}
