/*
 * Collects the colors, typefaces, text sizes, alignments, border width and corner radii used to
 * draw a large native graphic ad, reading each one from the color, font, styling and alignment
 * providers for the given context. Every value is a read-only property computed once when the
 * object is constructed. Later changes in those providers do not reach an existing instance, so a
 * new one must be built to pick them up. The class extends WBMDAdViewAppearance and adds only
 * these fixed values.
 */
package com.welrafen.ads.appearance

import android.content.Context
import android.graphics.Typeface

import com.welrafen.ads.utils.adstyle.WBMDAdBaseAlignment
import com.welrafen.ads.utils.adstyle.WBMDAdColor
import com.welrafen.ads.utils.adstyle.WBMDAdFont
import com.welrafen.ads.utils.adstyle.WBMDAdStyling

/**
 * Class for storing appearance specific values for the WBMDAdView
 */
class WBMDNativeConnectLargeGraphicAdViewAppearance(context: Context) : WBMDAdViewAppearance() {

    /**
     * The container colors and border width read the same graphic-ad entries as the small variant,
     * so changing those entries restyles both ad sizes at once.
     */
    val containerBackgroundColor: Int = WBMDAdColor.shared(context).graphicAdBackgroundColor
    val containerBorderColor: Int = WBMDAdColor.shared(context).graphicAdBorderColor
    val containerBorderWith: Int = WBMDAdStyling.shared(context).graphicAdBorderWidth
    /**
     * Title, body and ad label share graphicAdDefaultTextColor, while the job code takes
     * graphicAdMediumGray to set it apart.
     */
    val titleLabelTextColor: Int = WBMDAdColor.shared(context).graphicAdDefaultTextColor
    val bodyLabelTextColor: Int = WBMDAdColor.shared(context).graphicAdDefaultTextColor
    val jobCodeLabelTextColor: Int = WBMDAdColor.shared(context).graphicAdMediumGray
    val buttonBackgroundColor: Int = WBMDAdColor.shared(context).graphicAdButtonColor
    val buttonTextColor: Int = WBMDAdColor.shared(context).graphicAdButtonTextColor
    val adLabelTextColor: Int = WBMDAdColor.shared(context).graphicAdDefaultTextColor
    /**
     * The ad label background takes the provider's clear entry instead of a fill color.
     */
    val adLabelBackgroundColor: Int = WBMDAdColor.shared(context).clear
    /**
     * No type is declared here, so Kotlin infers it from linkColor.
     */
    val additionalLinksTextColor = WBMDAdColor.shared(context).linkColor

    val titleLabelFont: Typeface = WBMDAdFont.shared(context).semiBold

    /**
     * Text sizes and most alignments come from the graphicLarge entries, which keeps this layout's
     * sizing separate from the small variant.
     */
    val titleLabelTextSize: Float = WBMDAdStyling.shared(context).graphicLargeTitleLabelTextSize
    val titleLabelTextAlignment: Int = WBMDAdBaseAlignment.shared(context).graphicLargeTitleLabelTextAlignment
    val bodyLabelFont: Typeface = WBMDAdFont.shared(context).regular
    val bodyLabelFontSize: Float = WBMDAdStyling.shared(context).graphicLargeBodyLabelTextSize
    val bodyLabelTextAlignment: Int = WBMDAdBaseAlignment.shared(context).graphicLargeBodyLabelTextAlignment
    val adLabelFont: Typeface = WBMDAdFont.shared(context).regular
    val adLabelTextSize: Float = WBMDAdStyling.shared(context).graphicLargeAdLabelTextSize
    val adLabelTextAlignment: Int = WBMDAdBaseAlignment.shared(context).graphicSmallAdLabelTextAlignment
    val jobCodeLabelFont: Typeface = WBMDAdFont.shared(context).regular
    val jobCodeLabelTextSize: Float = WBMDAdStyling.shared(context).graphicLargeJobCodeLabelTextSize
    val jobCodeTextAlignment: Int = WBMDAdBaseAlignment.shared(context).graphicLargeJobCodeLabelTextAlignment

    val additionalLinksFont: Typeface = WBMDAdFont.shared(context).semiBold
    val additionalLinksTextSize: Float = WBMDAdStyling.shared(context).graphicLargeAdditionalLinkTextSize

    val buttonFont: Typeface = WBMDAdFont.shared(context).semiBold
    val buttonTextSize: Float = WBMDAdStyling.shared(context).graphicLargeButtonTextSize

    /**
     * Fixed at 2.0 and independent of the context, unlike the button radius on the next line,
     * which comes from styling.
     */
    val containerBorderRadius: Float = 2.0.toFloat()
    val buttonCornerRadius: Float = WBMDAdStyling.shared(context).graphicAdButtonCornerRadius
}
