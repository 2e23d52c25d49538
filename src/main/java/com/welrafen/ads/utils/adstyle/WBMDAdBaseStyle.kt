/*
 * Gives subclasses Context extensions that look up a theme attribute and return the part of the
 * resolved TypedValue that suits its kind. Colors, sizes and booleans return data, dimensions and
 * fonts return resourceId, and text returns the string. Every lookup goes through
 * referenceFromAttr, which first applies the theme selected in AdSettings to the context's theme.
 */
package com.welrafen.ads.utils.adstyle

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.welrafen.ads.manager.AdSettings

open class WBMDAdBaseStyle {

  @ColorInt
  protected fun Context.colorFromAttr(
    @AttrRes attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
  ): Int {
    return referenceFromAttr(attrColor, typedValue, resolveRefs).data
  }


  @SuppressLint("RestrictedApi")
  private fun Context.referenceFromAttr(
    @AttrRes attrRef: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
  ): TypedValue {
    // With force set to true, the selected style overrides attributes already on this theme, and
    // the change stays on the context's theme after the call.
    theme.applyStyle(AdSettings.shared.selectedTheme, true)
    // The Boolean result of resolveAttribute is not checked, so an unresolved attribute returns
    // the TypedValue in whatever state it had, by default a fresh one.
    theme.resolveAttribute(attrRef, typedValue, resolveRefs)
    return typedValue
  }

  /**
   * Dimensions are handled differently [dimen % dimen_fixed %]
   */
  @DimenRes
  protected fun Context.dimenFromAttr(
    @AttrRes attrDimen: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
  ): Int {
    return referenceFromAttr(attrDimen, typedValue, resolveRefs).resourceId
  }

  /**
   * Strings are handled differently [string]
   */
  protected fun Context.stringFromAttr(
    @AttrRes attrString: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
  ): String {
    // If the resolved value carries no string, calling toString on the null gives the text "null".
    return referenceFromAttr(attrString, typedValue, resolveRefs).string.toString()
  }

  /**
   * Fonts are handled differently [font]
   */
  @FontRes
  protected fun Context.fontFromAttr(
    @AttrRes attrFont: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
  ): Int {
    return referenceFromAttr(attrFont, typedValue, resolveRefs).resourceId
  }

  /**
   * Sizes are handled differently [sp / dp]
   */
  protected fun Context.sizeFromAttr(
    @AttrRes attrSize: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
  ): Int {
    // A dimension comes back in TypedValue's packed complex form in data, not in pixels.
    return referenceFromAttr(attrSize, typedValue, resolveRefs).data
  }

  @ColorInt
  protected fun Context.colorFromId(@ColorRes colorResId: Int): Int {
    return ResourcesCompat.getColor(this.resources, colorResId, null)
  }

  /**
   * Booleans are handled differently [bool]
   */
  protected fun Context.booleanFromAttr(
    @AttrRes attrBoolean: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
  ): Int {
    // Returns the raw data as an Int, where true resolves to a nonzero value and false to 0.
    return referenceFromAttr(attrBoolean, typedValue, resolveRefs).data
  }

}
