/*
 * Pairs each link kind with the short string code it stands for.
 */
package com.welrafen.ads.analytics

enum class MLink(val value: String) {
    EXTERNAL_LINK("exlnk"),
    DISMISS_LINK("dsms"),
    ADDITIONAL_LINK("addlink"),
    INSTREAM_VIDEO("instrmvdo")
}
