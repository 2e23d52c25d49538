package com.welrafen.ads.appearance

/**
 * The types of native content views
 */
enum class WBMDAdContentViewType {
    /** An inline ad view*/
    Inline,
    /** A sticky banner ad view*/
    StickyBanner

}
