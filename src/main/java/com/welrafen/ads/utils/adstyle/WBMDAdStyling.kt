/*
 * Reads the ad text sizes, the native arrow flag, the graphic ad button corner radius and the
 * border width from a Context's theme attributes once, at construction, and keeps them as
 * read-only values for ad views. Instances come through the SingletonHolder companion, which is
 * handed the private constructor. The private helpers wrap lookups inherited from WBMDAdBaseStyle:
 * sizes become Float, the border width becomes whole pixels, and the flag becomes an Int tested
 * against zero.
 */
package com.welrafen.ads.utils.adstyle

import android.content.Context
import com.welrafen.ads.R
import com.welrafen.ads.utils.SingletonHolder

/**
 * The constructor is private, so outside code reaches it only through the companion; ctx is read
 * only inside init and is not kept in a field.
 */
class WBMDAdStyling private constructor(ctx: Context) : WBMDAdBaseStyle() {

    /**
     * SingletonHolder receives the constructor reference ::WBMDAdStyling, with Context as the
     * argument type it passes on.
     */
    companion object : SingletonHolder<WBMDAdStyling, Context>(::WBMDAdStyling)

    val manufacturersTitleTextSize: Float
    val manufacturersLabelTextSize: Float
    val manufacturersBodyTextSize: Float
    val textAdTitleLabelTextSize: Float
    val textAdLabelTextSize: Float
    val textAdSubtitleTextSize: Float
    val textAdJobCodeLabelTextSize: Float
    val textAdAdditionalLinksTextSize: Float
    val isNativeArrowVisible: Boolean
    val fundedDriverTitleLabelTextSize: Float
    val fundedDriverLabelTextSize: Float
    val fundedDriverSubtitleTextSize: Float
    val fundedDriverJobCodeLabelTextSize: Float
    val fundedDriverAdditionalLinksTextSize: Float
    val graphicSmallTitleLabelTextSize: Float
    val graphicSmallBodyLabelTextSize: Float
    val graphicSmallAdLabelTextSize: Float
    val graphicSmallJobCodeLabelTextSize: Float
    val graphicSmallButtonTextSize: Float
    val graphicLargeTitleLabelTextSize: Float
    val graphicLargeBodyLabelTextSize: Float
    val graphicLargeAdLabelTextSize: Float
    val graphicLargeJobCodeLabelTextSize: Float
    val graphicLargeButtonTextSize: Float
    val graphicLargeAdditionalLinkTextSize: Float
    val videoAdTitleTextSize: Float
    val videoAdBodyTextSize: Float
    val videoJobCodeLabelTextSize: Float
    val videoAdLabelTextSize: Float
    val sponsoredEpisodeAdLabelTextSize: Float
    val sponsoredEpisodeAdTitleTextSize: Float
    val sponsoredEpisodeJobCodeLabelTextSize: Float
    val graphicAdButtonCornerRadius: Float
    val graphicAdBorderWidth: Int

    /**
     * Each val above is assigned exactly once here, so the values reflect the theme of the Context
     * given at construction, and later theme changes on that Context are not seen by this object.
     */
    init {
        manufacturersTitleTextSize = floatFromAttr(ctx, R.attr.manufacturersTitleLabelTextSize)
        manufacturersLabelTextSize = floatFromAttr(ctx, R.attr.manufacturersLabelTextSize)
        manufacturersBodyTextSize = floatFromAttr(ctx, R.attr.manufacturersBodyLabelTextSize)
        textAdTitleLabelTextSize = floatFromAttr(ctx, R.attr.textAdTitleLabelTextSize)
        textAdLabelTextSize = floatFromAttr(ctx, R.attr.textAdLabelTextSize)
        textAdSubtitleTextSize = floatFromAttr(ctx, R.attr.textAdSubtitleTextSize)
        textAdJobCodeLabelTextSize = floatFromAttr(ctx, R.attr.textAdJobCodeLabelTextSize)
        textAdAdditionalLinksTextSize = floatFromAttr(ctx, R.attr.textAdAdditionalLinksTextSize)
        // The lookup yields an Int: any nonzero result, such as 1 or -1, makes the arrow visible,
        // and 0 hides it.
        isNativeArrowVisible = booleanFromAttr(ctx, R.attr.nativeArrowVisible) != 0
        fundedDriverTitleLabelTextSize = floatFromAttr(ctx, R.attr.fundedDriverTitleLabelTextSize)
        fundedDriverLabelTextSize = floatFromAttr(ctx, R.attr.fundedDriverLabelTextSize)
        fundedDriverSubtitleTextSize = floatFromAttr(ctx, R.attr.fundedDriverSubtitleTextSize)
        fundedDriverJobCodeLabelTextSize = floatFromAttr(ctx, R.attr.fundedDriverJobCodeLabelTextSize)
        fundedDriverAdditionalLinksTextSize = floatFromAttr(ctx, R.attr.fundedDriverAdditionalLinksTextSize)
        graphicSmallTitleLabelTextSize = floatFromAttr(ctx, R.attr.graphicSmallTitleLabelTextSize)
        graphicSmallBodyLabelTextSize = floatFromAttr(ctx, R.attr.graphicSmallBodyLabelTextSize)
        graphicSmallAdLabelTextSize = floatFromAttr(ctx, R.attr.graphicSmallAdLabelTextSize)
        graphicSmallJobCodeLabelTextSize = floatFromAttr(ctx, R.attr.graphicSmallJobCodeLabelTextSize)
        graphicSmallButtonTextSize = floatFromAttr(ctx, R.attr.graphicSmallButtonTextSize)
        graphicLargeTitleLabelTextSize = floatFromAttr(ctx, R.attr.graphicLargeTitleLabelTextSize)
        graphicLargeBodyLabelTextSize = floatFromAttr(ctx, R.attr.graphicLargeBodyLabelTextSize)
        graphicLargeAdLabelTextSize = floatFromAttr(ctx, R.attr.graphicLargeAdLabelTextSize)
        graphicLargeJobCodeLabelTextSize = floatFromAttr(ctx, R.attr.graphicLargeJobCodeLabelTextSize)
        graphicLargeButtonTextSize = floatFromAttr(ctx, R.attr.graphicLargeButtonTextSize)
        graphicLargeAdditionalLinkTextSize = floatFromAttr(ctx, R.attr.graphicLargeAdditionalLinkTextSize)
        videoAdTitleTextSize = floatFromAttr(ctx, R.attr.videoAdTitleTextSize)
        videoAdBodyTextSize = floatFromAttr(ctx, R.attr.videoAdBodyTextSize)
        videoJobCodeLabelTextSize = floatFromAttr(ctx, R.attr.videoJobCodeLabelTextSize)
        videoAdLabelTextSize = floatFromAttr(ctx, R.attr.videoAdLabelTextSize)
        sponsoredEpisodeAdLabelTextSize = floatFromAttr(ctx, R.attr.sponsoredEpisodeAdLabelTextSize)
        sponsoredEpisodeAdTitleTextSize = floatFromAttr(ctx, R.attr.sponsoredEpisodeAdTitleTextSize)
        sponsoredEpisodeJobCodeLabelTextSize = floatFromAttr(ctx, R.attr.sponsoredEpisodeJobCodeLabelTextSize)
        graphicAdButtonCornerRadius = floatFromAttr(ctx, R.attr.graphicAdButtonCornerRadius)
        // Unlike the float sizes, the border width goes through getDimensionPixelSize, so it is a
        // whole pixel count: 1.4px gives 1, and 0.3px also gives 1 because a nonzero size is kept
        // at least one pixel.
        graphicAdBorderWidth = dimenFromAttr(ctx, R.attr.graphicAdBorderWidth)
    }

    /**
     * Converts whatever numeric value the inherited sizeFromAttr returns to Float, with no
     * rounding to whole pixels.
     */
    private fun floatFromAttr(ctx: Context, attrSize: Int): Float {
        return ctx.sizeFromAttr(attrSize).toFloat()
    }

    /**
     * The inherited Context.dimenFromAttr result is used as a dimension resource id, which
     * Resources turns into pixels for the current display metrics.
     */
    private fun dimenFromAttr(ctx: Context, attrSize: Int): Int {
        // the base style's lookup (an extension of Context), not this one
        return ctx.resources.getDimensionPixelSize(ctx.dimenFromAttr(attrSize))
    }

    /**
     * Returns the raw Int so that the caller decides how to read it as a Boolean.
     */
    private fun booleanFromAttr(ctx: Context, booleanAttrId: Int): Int {
        // the base style's lookup (an extension of Context), not this one
        return ctx.booleanFromAttr(booleanAttrId)
    }
}
