/*
 * Styles TextViews from optional values or an ad label appearance, and measures how tall wrapped
 * text would be at a given width.
 */
package com.welrafen.ads.extensions

import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.widget.TextView
import com.welrafen.ads.appearance.WBMDAdContentViewAppearance
import com.welrafen.ads.appevent.AdAppEventAdInfo
import com.welrafen.ads.model.AdLabel

internal fun TextView.applyStyle(font: Typeface?, textColor: Int?, textSize: Float?) {
    font?.let { this.typeface = it }
    textColor?.let { this.setTextColor(it) }
    textSize?.let {  this.textSize = it }
}

internal fun TextView.setTextColorResource(color: Int) {
    // Zero is treated as no resource and leaves the current color unchanged.
    if (color != 0) this.setTextColor(context.getColorCompat(color))
}

internal fun TextView.estimateHeightForContent(
    text: String?,
    width: Int,
    spacingMultiplier: Float = 1f,
    additionalSpacing: Float = 0f
): Int {
    val textTmp = text ?: ""
    // Null text is measured as an empty string, wrapped at the given width with font padding
    // included.
    val staticLayout = StaticLayout(textTmp, this.paint, width, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, additionalSpacing, true)
    return staticLayout.height
}

fun TextView.updateTextAppearance(adAppearance: WBMDAdContentViewAppearance, adAppEventAdInfo: AdAppEventAdInfo?) {
    this.textSize = adAppearance.adLabelTextSize
    // The event's label color, or null when there is no event info, is parsed and then mapped
    // through the appearance's color function.
    this.setTextColor(adAppearance.adLabelTextColor.invoke(AdLabel.parseTextColor(adAppEventAdInfo?.labelColor)))
    this.textAlignment = adAppearance.adLabelTextAlignment
    this.typeface = adAppearance.adLabelFont
    this.setBackgroundColor(adAppearance.adLabelBackgroundColor)
}
