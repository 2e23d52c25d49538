/*
 * Holds the ad color palette, with each value read from the given context's theme attributes or
 * color resources when the instance is built. The private constructor leaves the companion, a
 * SingletonHolder given the constructor reference, as the way to obtain an instance; views then
 * read its public properties. Every property is a var, so a caller can replace a value after
 * construction.
 */
package com.welrafen.ads.utils.adstyle

import android.content.Context

import com.welrafen.ads.R
import com.welrafen.ads.utils.SingletonHolder

class WBMDAdColor private constructor(context: Context) : WBMDAdBaseStyle(){

    /**
     * Passing ::WBMDAdColor lets the holder call the private constructor with a Context argument.
     */
    companion object : SingletonHolder<WBMDAdColor, Context>(::WBMDAdColor)

    var brandAlertBackgroundColor = context.colorFromAttr(R.attr.brandAlertBackgroundColor)
    var brandAlertTextColor = context.colorFromAttr(R.attr.brandAlertTextColor)
    var defaultAdLabelTextColor = context.colorFromAttr(R.attr.defaultAdLabelTextColor)
    var adLabelBackgroundColor = context.colorFromAttr(R.attr.defaultAdLabelBackgroundColor)
    var backgroundColor = context.colorFromAttr(R.attr.backgroundColor)
    /**
     * Unlike the other fields, this lambda keeps the construction context and resolves the color
     * on each call: true reads the topSeparatorColor attribute and false reads
     * defaultTopSeparatorColor.
     */
    var topSeparatorColor: (Boolean)->Int = {
        if (it) context.colorFromAttr(R.attr.topSeparatorColor) else context.colorFromAttr(R.attr.defaultTopSeparatorColor)
    }
    var typeLabelTextColor = context.colorFromAttr(R.attr.typeLabelTextColor)
    var graphicAdBackgroundColor = context.colorFromAttr(R.attr.graphicAdBackgroundColor)
    var graphicAdBorderColor = context.colorFromAttr(R.attr.graphicAdBorderColor)
    var graphicAdDefaultTextColor = context.colorFromAttr(R.attr.graphicAdDefaultTextColor)
    var graphicAdMediumGray = context.colorFromAttr(R.attr.graphicAdMediumGray)
    var graphicAdButtonColor = context.colorFromAttr(R.attr.graphicAdButtonColor)
    var graphicAdButtonTextColor = context.colorFromAttr(R.attr.graphicAdButtonTextColor)
    /**
     * Read by color resource id rather than through a theme attribute, as are the job code, link
     * and medium gray colors below.
     */
    var clear = context.colorFromId(R.color.transparent)
    var manufacturersLabelColor = context.colorFromAttr(R.attr.manufacturersLabelColor)
    var manufacturersTitleColor = context.colorFromAttr(R.attr.manufacturersTitleColor)
    var manufacturersBodyColor = context.colorFromAttr(R.attr.manufacturersBodyColor)
    var videoTitleColor = context.colorFromAttr(R.attr.videoTitleColor)
    var videoBodyColor = context.colorFromAttr(R.attr.videoBodyColor)
    /**
     * Shares the grey_color resource with sponsoredEpisodeJobCodeColor, so both start with the
     * same value.
     */
    var videoJobCodeColor = context.colorFromId(R.color.grey_color)

    var sponsoredEpisodeAdTitleColor = context.colorFromAttr(R.attr.sponsoredEpisodeTitleColor)
    var sponsoredEpisodeAdLabelColor = context.colorFromAttr(R.attr.sponsoredEpisodeAdLabelColor)
    var sponsoredEpisodeJobCodeColor = context.colorFromId(R.color.grey_color)

    var defaultTextColor = context.colorFromAttr(R.attr.defaultTextColor)

    var linkColor = context.colorFromId(R.color.link_blue)
    var mediumGray = context.colorFromId(R.color.medium_gray)


    var titleTextColor = context.colorFromAttr(R.attr.nativeTitleColor)

}
