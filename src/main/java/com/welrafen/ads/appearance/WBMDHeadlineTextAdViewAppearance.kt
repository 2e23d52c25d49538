package com.welrafen.ads.appearance

import android.content.Context
import android.graphics.Typeface
import com.welrafen.ads.utils.adstyle.WBMDAdColor
import com.welrafen.ads.utils.adstyle.WBMDAdFont
import com.welrafen.ads.utils.adstyle.WBMDAdStyling

/**
 * Same colors and fonts as the funded driver appearance. Only the text sizes differ, and they come
 * from the textAd styling keys.
 */
class WBMDHeadlineTextAdViewAppearance(context: Context) : WBMDAdViewAppearance() {


    // Type label colors
    val typeLabelTextColor: Int = WBMDAdColor.shared(context).typeLabelTextColor
    val titleLabelTextColor: Int = WBMDAdColor.shared(context).titleTextColor
    val subtitleLabelTextColor: Int = WBMDAdColor.shared(context).defaultTextColor
    /**
     * The job code takes the type label's color property rather than a color of its own.
     */
    val jobCodeLabelTextColor: Int = WBMDAdColor.shared(context).typeLabelTextColor
    val additionalLinksTextColor: Int = WBMDAdColor.shared(context).linkColor

    // Font attributes of type label
    val typeLabelFont = WBMDAdFont.shared(context).regular
    /**
     * Sizes are read once, so changing the styling later does not reach an existing instance.
     */
    val typeLabelTextSize: Float = WBMDAdStyling.shared(context).textAdLabelTextSize

    // Font attributes of title label
    val titleLabelFont: Typeface = WBMDAdFont.shared(context).semiBold
    val titleLabelTextSize: Float = WBMDAdStyling.shared(context).textAdTitleLabelTextSize

    // Font attributes of subtitle label
    val subtitleLabelFont = WBMDAdFont.shared(context).regular
    val subtitleLabelTextSize: Float = WBMDAdStyling.shared(context).textAdSubtitleTextSize

    // Font attributes of job code label
    val jobCodeLabelFont = WBMDAdFont.shared(context).regular
    val jobCodeLabelTextSize: Float = WBMDAdStyling.shared(context).textAdJobCodeLabelTextSize

    // Font attributes of additional links label
    val additionalLinksFont = WBMDAdFont.shared(context).regular
    val additionalLinksTextSize: Float = WBMDAdStyling.shared(context).textAdAdditionalLinksTextSize

    // If the native arrow (chevron) is visible
    val isNativeArrowVisible: Boolean = WBMDAdStyling.shared(context).isNativeArrowVisible
}
