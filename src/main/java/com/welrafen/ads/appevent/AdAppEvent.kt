/*
 * Maps each of three app event kinds to its identifying string value.
 */
package com.welrafen.ads.appevent

enum class AdAppEvent(val value: String) {
    AdInfo("adInfo"),
    OpenFullScreenAd("openFullscreenAd"),
    ShowLegacyManLayer("showLegacyManLayer")
}
