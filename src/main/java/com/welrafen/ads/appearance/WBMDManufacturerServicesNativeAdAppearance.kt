/*
 * Gathers the colors, typefaces and text sizes for a manufacturer services native ad's label,
 * title and body once, at construction, reading each from the shared color, font and styling
 * holders for the given context.
 */
package com.welrafen.ads.appearance

import android.content.Context
import android.graphics.Typeface
import com.welrafen.ads.utils.adstyle.WBMDAdColor
import com.welrafen.ads.utils.adstyle.WBMDAdFont
import com.welrafen.ads.utils.adstyle.WBMDAdStyling

class WBMDManufacturerServicesNativeAdAppearance(context: Context) : WBMDAdViewAppearance() {

    val labelTextColor = WBMDAdColor.shared(context).manufacturersLabelColor
    val titleTextColor = WBMDAdColor.shared(context).manufacturersTitleColor
    val bodyTextColor = WBMDAdColor.shared(context).manufacturersBodyColor

    val labelFont: Typeface = WBMDAdFont.shared(context).regular
    val labelTextSize: Float = WBMDAdStyling.shared(context).manufacturersLabelTextSize

    /**
     * All three texts use the regular typeface, so only their colors and sizes set them apart.
     */
    val titleFont: Typeface = WBMDAdFont.shared(context).regular
    val titleTextSize: Float = WBMDAdStyling.shared(context).manufacturersTitleTextSize

    val bodyFont: Typeface = WBMDAdFont.shared(context).regular
    val bodyTextSize: Float = WBMDAdStyling.shared(context).manufacturersBodyTextSize
}
