package com.welrafen.ads.appearance

import android.content.Context
import android.graphics.Typeface
import com.welrafen.ads.utils.adstyle.WBMDAdColor
import com.welrafen.ads.utils.adstyle.WBMDAdFont
import com.welrafen.ads.utils.adstyle.WBMDAdStyling

/**
 * Every value is read once at construction from the shared color, font and styling objects for the
 * given context. Text sizes use the fundedDriver styling keys, while the colors match the headline
 * text ad appearance.
 */
class WBMDFundedDriverAdViewAppearance(context: Context) : WBMDAdViewAppearance() {

    // Type label colors
    val typeLabelTextColor: Int = WBMDAdColor.shared(context).typeLabelTextColor
    val titleLabelTextColor: Int = WBMDAdColor.shared(context).titleTextColor
    val subtitleLabelTextColor: Int = WBMDAdColor.shared(context).defaultTextColor
    /**
     * Reads the type label's color property, so the job code is colored like the type label.
     */
    val jobCodeLabelTextColor: Int = WBMDAdColor.shared(context).typeLabelTextColor
    val additionalLinksTextColor: Int = WBMDAdColor.shared(context).linkColor

    // Font attributes of type label
    val typeLabelFont = WBMDAdFont.shared(context).regular
    val typeLabelTextSize: Float = WBMDAdStyling.shared(context).fundedDriverLabelTextSize

    // Font attributes of title label
    val titleLabelFont: Typeface = WBMDAdFont.shared(context).semiBold
    val titleLabelTextSize: Float = WBMDAdStyling.shared(context).fundedDriverTitleLabelTextSize

    // Font attributes of subtitle label
    val subtitleLabelFont = WBMDAdFont.shared(context).regular
    val subtitleLabelTextSize: Float = WBMDAdStyling.shared(context).fundedDriverSubtitleTextSize

    // Font attributes of job code label
    val jobCodeLabelFont = WBMDAdFont.shared(context).regular
    val jobCodeLabelTextSize: Float = WBMDAdStyling.shared(context).fundedDriverJobCodeLabelTextSize

    // Font attributes of additional links label
    val additionalLinksFont = WBMDAdFont.shared(context).regular
    val additionalLinksTextSize: Float = WBMDAdStyling.shared(context).fundedDriverAdditionalLinksTextSize

    // If the native arrow (chevron) is visible
    val isNativeArrowVisible: Boolean = WBMDAdStyling.shared(context).isNativeArrowVisible
}
