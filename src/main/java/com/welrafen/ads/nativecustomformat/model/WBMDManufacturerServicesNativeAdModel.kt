/*
 * Maps manufacturer-services ad assets to their key strings. Label reads the AdLabel key, not
 * Label.
 */
package com.welrafen.ads.nativecustomformat.model

enum class WBMDManufacturerServicesNativeAdModel(override val value:String): WBMDCustomNativeAdModelEnumSupport {
    Title("Title"),
    Label("AdLabel"),
    Body("Body"),
    Subtitle("subtitle"),
    AppClick("AppClick"),
    ClickThroughUrl("ClickthroughURL")
}
