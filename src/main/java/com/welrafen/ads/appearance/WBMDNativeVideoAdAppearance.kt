/*
 * Supplies the font, color and text size for each of four text elements of a native video ad:
 * title, body, job code and ad label. All of them are read from the shared providers for the given
 * context once, at construction.
 */
package com.welrafen.ads.appearance

import android.content.Context
import android.graphics.Typeface

import com.welrafen.ads.utils.adstyle.WBMDAdColor
import com.welrafen.ads.utils.adstyle.WBMDAdFont
import com.welrafen.ads.utils.adstyle.WBMDAdStyling

/**
 * Class for storing appearance specific values for the WBMDAdView
 */
class WBMDNativeVideoAdAppearance(context: Context) : WBMDAdViewAppearance() {

    /**
     * Only the title uses the bold face; the other three elements use regular.
     */
    val adTitleFont: Typeface = WBMDAdFont.shared(context).bold
    val adTitleColor: Int = WBMDAdColor.shared(context).videoTitleColor
    val adTitleTextSize: Float = WBMDAdStyling.shared(context).videoAdTitleTextSize

    val adBodyFont: Typeface = WBMDAdFont.shared(context).regular
    val adBodyColor: Int = WBMDAdColor.shared(context).videoBodyColor
    val adBodyTextSize: Float = WBMDAdStyling.shared(context).videoAdBodyTextSize

    val jobCodeLabelFont: Typeface = WBMDAdFont.shared(context).regular
    val jobCodeLabelTextColor: Int = WBMDAdColor.shared(context).videoJobCodeColor
    val jobCodeLabelTextSize: Float = WBMDAdStyling.shared(context).videoJobCodeLabelTextSize

    val adLabelFont: Typeface = WBMDAdFont.shared(context).regular
    /**
     * The ad label color comes from the general defaultAdLabelTextColor entry, while the other
     * colors here use video-specific entries.
     */
    val adLabelColor: Int = WBMDAdColor.shared(context).defaultAdLabelTextColor
    val adLabelTextSize: Float = WBMDAdStyling.shared(context).videoAdLabelTextSize
}
