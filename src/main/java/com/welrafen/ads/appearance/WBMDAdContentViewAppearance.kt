package com.welrafen.ads.appearance

import android.content.Context
import android.view.View
import com.welrafen.ads.utils.adstyle.WBMDAdColor
import com.welrafen.ads.utils.adstyle.WBMDAdFont

/**
 * Provides view specific controls for ad views that appear inline in article details
 */
open class WBMDAdContentViewAppearance(context: Context): WBMDAdViewAppearance() {

    /** Label responsible for displaying **Ad** next to an ad content view*/
    val adLabelBackgroundColor = WBMDAdColor.shared(context).adLabelBackgroundColor

    /** Label responsible for displaying **Ad** next to an ad content view*/
    val adLabelTextAlignment = View.TEXT_ALIGNMENT_CENTER

    /** A default label text color */
    private val defaultAdLabelTextColor = WBMDAdColor.shared(context).defaultAdLabelTextColor

    /** Label responsible for displaying **Ad** next to an ad content view*/
    val adLabelTextColor : (Int?) -> Int = { it ?:  defaultAdLabelTextColor }

    /** Font of ad labels */
    val adLabelFont = WBMDAdFont.shared(context).regular

    /** Font size of ad labels */
    val adLabelTextSize = 10f

    /** Label responsible for displaying **Ad** next to an ad content view*/
    open val adLabelVisibility :  (Boolean) -> Int? = {
        if (it) {
            // A true flag shows the label. This default never yields null, though the Int? type
            // lets overriding subclasses return null.
            View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so a hidden label takes no layout space and neighbouring
            // content moves into its place.
            View.GONE
        }
    }

    /** Color of the top separator */
    val topSeparatorColor : (Boolean) -> Int? = WBMDAdColor.shared(context).topSeparatorColor

    /** The top separator is hidden when the flag is false */
    val topSeparatorHidden :  (Boolean) -> Boolean? = {
        !it
    }

    /** View specific background color to be used in native ad views.*/
    val backgroundColor = WBMDAdColor.shared(context).backgroundColor
}
