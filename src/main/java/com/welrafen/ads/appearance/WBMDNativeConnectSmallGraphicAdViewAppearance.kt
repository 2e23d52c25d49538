/*
 * Holds the drawing values for the small native graphic ad, read from the same color, font,
 * styling and alignment providers when the object is constructed and fixed after that. Unlike the
 * large variant, it has no additional-link values and no title or body alignments. Its button font
 * also comes from graphicAdButtonFont rather than semiBold.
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
class WBMDNativeConnectSmallGraphicAdViewAppearance(context: Context) : WBMDAdViewAppearance() {

    /**
     * The container colors and border width read the same graphic-ad entries as the large variant,
     * so a change to those entries affects both sizes.
     */
    val containerBackgroundColor: Int = WBMDAdColor.shared(context).graphicAdBackgroundColor
    val containerBorderColor: Int = WBMDAdColor.shared(context).graphicAdBorderColor
    val containerBorderWith: Int = WBMDAdStyling.shared(context).graphicAdBorderWidth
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

    val titleLabelFont: Typeface = WBMDAdFont.shared(context).semiBold

    /**
     * Text sizes come from the graphicSmall entries, so resizing this layout leaves the large one
     * unchanged.
     */
    val titleLabelTextSize: Float = WBMDAdStyling.shared(context).graphicSmallTitleLabelTextSize
    val bodyLabelFont: Typeface = WBMDAdFont.shared(context).regular
    val bodyLabelFontSize: Float = WBMDAdStyling.shared(context).graphicSmallBodyLabelTextSize
    val adLabelFont: Typeface = WBMDAdFont.shared(context).regular
    val adLabelTextSize: Float = WBMDAdStyling.shared(context).graphicSmallAdLabelTextSize
    val adLabelTextAlignment: Int = WBMDAdBaseAlignment.shared(context).graphicSmallAdLabelTextAlignment
    val jobCodeLabelFont: Typeface = WBMDAdFont.shared(context).regular
    val jobCodeLabelTextSize: Float = WBMDAdStyling.shared(context).graphicSmallJobCodeLabelTextSize
    /**
     * No type is declared here, so it takes the type of graphicSmallJobCodeTextAlignment.
     */
    val jobCodeTextAlignment = WBMDAdBaseAlignment.shared(context).graphicSmallJobCodeTextAlignment

    /**
     * Takes the dedicated button font entry, whereas the large variant uses semiBold for its
     * button.
     */
    val buttonFont: Typeface = WBMDAdFont.shared(context).graphicAdButtonFont
    val buttonTextSize: Float = WBMDAdStyling.shared(context).graphicSmallButtonTextSize

    /**
     * Fixed at 2.0 and independent of the context, unlike the button radius below it.
     */
    val containerBorderRadius: Float = 2.0.toFloat()
    val buttonCornerRadius: Float = WBMDAdStyling.shared(context).graphicAdButtonCornerRadius
}
