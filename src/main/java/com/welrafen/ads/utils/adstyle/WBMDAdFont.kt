/*
 * Loads the ad typefaces once, at construction, from the context's font attributes, each with a
 * fallback attribute.
 */
package com.welrafen.ads.utils.adstyle

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import com.welrafen.ads.R
import com.welrafen.ads.utils.SingletonHolder

class WBMDAdFont private constructor(context: Context) : WBMDAdBaseStyle(){

    companion object : SingletonHolder<WBMDAdFont, Context>(::WBMDAdFont)


    /**
     * Resolves attrFont to a font resource and loads it; if that returns null, loads the
     * defaultAttrFont font instead, and the !! throws a NullPointerException if that is null too.
     */
    private fun Context.toTypeface(attrFont: Int, defaultAttrFont: Int): Typeface {
        return when(val font = ResourcesCompat.getFont(this, fontFromAttr(attrFont))){
            null -> ResourcesCompat.getFont(this, fontFromAttr(defaultAttrFont))!!
            else -> font
        }
    }

    var regular = context.toTypeface(R.attr.regular, R.attr.defaultRegular)
    var italicRegular = context.toTypeface(R.attr.italicRegular, R.attr.defaultItalicRegular)
    var semiBold = context.toTypeface(R.attr.semiBold, R.attr.defaultSemiBold)
    var bold = context.toTypeface(R.attr.bold, R.attr.defaultBold)
    /**
     * Has no default attribute of its own and falls back to the defaultSemiBold font.
     */
    var graphicAdButtonFont = context.toTypeface(R.attr.graphicAdButtonFont, R.attr.defaultSemiBold)

}
