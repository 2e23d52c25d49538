/*
 * Reads five text alignment strings from theme attributes in the constructor, when the instance is
 * built from a Context. Each string becomes a View text alignment constant for the small and large
 * graphic ad labels and job codes.
 */
package com.welrafen.ads.utils.adstyle

import android.content.Context
import android.view.View
import com.welrafen.ads.R
import com.welrafen.ads.utils.SingletonHolder

internal class WBMDAdBaseAlignment private constructor(context: Context) : WBMDAdBaseStyle() {

  val graphicSmallAdLabelTextAlignment = toViewTextAlignment(context.stringFromAttr(R.attr.graphicSmallAdLabelTextAlignment))
  val graphicSmallJobCodeTextAlignment = toViewTextAlignment(context.stringFromAttr(R.attr.graphicSmallJobCodeTextAlignment))
  val graphicLargeTitleLabelTextAlignment = toViewTextAlignment(context.stringFromAttr(R.attr.graphicLargeTitleLabelTextAlignment))
  val graphicLargeBodyLabelTextAlignment = toViewTextAlignment(context.stringFromAttr(R.attr.graphicLargeBodyLabelTextAlignment))
  val graphicLargeJobCodeLabelTextAlignment = toViewTextAlignment(context.stringFromAttr(R.attr.graphicLargeJobCodeLabelTextAlignment))

  /**
   * Maps TextStart and TextEnd to the matching View constants. Any other result of getByValue
   * becomes centered.
   */
  private fun toViewTextAlignment(value: String): Int {
    val alignment = WBMDAdTextAlignment.getByValue(value)
    return when(alignment) {
      WBMDAdTextAlignment.TextStart -> View.TEXT_ALIGNMENT_TEXT_START
      WBMDAdTextAlignment.TextEnd -> View.TEXT_ALIGNMENT_TEXT_END
      else -> View.TEXT_ALIGNMENT_CENTER
    }
  }

  companion object : SingletonHolder<WBMDAdBaseAlignment, Context>(::WBMDAdBaseAlignment)

}
