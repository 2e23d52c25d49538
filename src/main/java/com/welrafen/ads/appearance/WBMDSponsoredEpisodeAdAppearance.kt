/*
 * Supplies the font, color and text size for the ad label, title and job code of a sponsored
 * episode ad. Each value is read from the shared providers for the given context once, at
 * construction, and stays fixed afterward.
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
class WBMDSponsoredEpisodeAdAppearance(context: Context) : WBMDAdViewAppearance() {

    val adLabelFont: Typeface = WBMDAdFont.shared(context).regular
    /**
     * The colors and sizes here come from sponsoredEpisode entries, so they can change without
     * affecting the other ad types.
     */
    val adLabelColor: Int = WBMDAdColor.shared(context).sponsoredEpisodeAdLabelColor
    val adLabelTextSize: Float = WBMDAdStyling.shared(context).sponsoredEpisodeAdLabelTextSize

    /**
     * Only the title uses the bold face; the ad label and job code use regular.
     */
    val adTitleFont: Typeface = WBMDAdFont.shared(context).bold
    val adTitleColor: Int = WBMDAdColor.shared(context).sponsoredEpisodeAdTitleColor
    val adTitleTextSize: Float = WBMDAdStyling.shared(context).sponsoredEpisodeAdTitleTextSize

    val jobCodeLabelFont: Typeface = WBMDAdFont.shared(context).regular
    val jobCodeLabelTextColor: Int = WBMDAdColor.shared(context).sponsoredEpisodeJobCodeColor
    val jobCodeLabelTextSize: Float = WBMDAdStyling.shared(context).sponsoredEpisodeJobCodeLabelTextSize
}
