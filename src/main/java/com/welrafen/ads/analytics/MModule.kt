/*
 * Pairs each ad module kind with its string code; INSTREAM_VIDEO uses the same code as the
 * matching link kind.
 */
package com.welrafen.ads.analytics

enum class MModule(val value: String) {
    RES_LINK("res-link"),
    NATIVE_CONNECT("nativeconnect"),
    INSTREAM_VIDEO("instrmvdo"),
    FOOTER_EXPAND("footer-expand"),
    MAN_AD_BG_CLOSE("man-bg"),
    MAN_AD_CLOSE_BTN("man"),
    NATIVE_HOME_AD_IMP("splashcrsl-imp"),
    STICKY_ADHESIVE("footer"),
    MEDIA("media"),
    NATIVE_INTERSCROLLER("scroller")
}
