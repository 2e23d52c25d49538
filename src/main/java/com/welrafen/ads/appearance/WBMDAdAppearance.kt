package com.welrafen.ads.appearance

import android.content.Context
import com.welrafen.ads.utils.SingletonHolder

/**
 * This singleton is responsible for all of the global app view level configuration.
 * For example, the app AdAppearance singleton provides appearance settings for all ad content views
 * that are displayed inline of an article
 */
class WBMDAdAppearance private constructor(context: Context) {

    /**
     * The constructor is private, so instances come only through this companion holder, which is
     * handed the constructor reference. Every appearance below is built eagerly from the one
     * context passed in. Each one reads its colors, fonts and sizes once into vals, so an existing
     * instance does not pick up later style changes. Inline and sticky views get separate
     * instances of the same class, starting with identical values.
     */
    companion object: SingletonHolder<WBMDAdAppearance, Context>(::WBMDAdAppearance)

    /**
     * Provides the default inline content ad
     * view appearance
     */
    internal val inlineContentViewAppearance: WBMDAdContentViewAppearance =
        WBMDAdContentViewAppearance(context)

    /**
     * Provides the default sticky content ad
     * view appearance
     */
    internal val stickyContentViewAppearance: WBMDAdContentViewAppearance =
        WBMDAdContentViewAppearance(context)

    /**
     * Provides the default large graphic native ad
     * view appearance
     */
    internal val largeGraphicAppearance: WBMDNativeConnectLargeGraphicAdViewAppearance =
        WBMDNativeConnectLargeGraphicAdViewAppearance(context)

    /**
     * Provides the default small graphic native ad
     * view appearance
     */
    internal val smallGraphicAppearance: WBMDNativeConnectSmallGraphicAdViewAppearance =
        WBMDNativeConnectSmallGraphicAdViewAppearance(context)

    /**
     * Provides the default manufacturer services native ad
     * view appearance
     */
    internal val manufacturerServicesAppearance: WBMDManufacturerServicesNativeAdAppearance =
        WBMDManufacturerServicesNativeAdAppearance(context)

    /**
     * Provides the default funded driver ad
     * view appearance
     */
    internal val fundedDriverAppearance: WBMDFundedDriverAdViewAppearance =
        WBMDFundedDriverAdViewAppearance(context)

    /**
     * Provides the default native video ad
     * view appearance
     */
    internal val videoAppearance: WBMDNativeVideoAdAppearance =
        WBMDNativeVideoAdAppearance(context)

    /**
     * Provides the default sponsored episode ad
     * view appearance
     */
    internal val sponsoredEpisodeAppearance: WBMDSponsoredEpisodeAdAppearance =
        WBMDSponsoredEpisodeAdAppearance(context)

    /**
     * Provides the default headline text ad
     * view appearance
     */
    internal val headLineTextAdAppearance: WBMDHeadlineTextAdViewAppearance =
        WBMDHeadlineTextAdViewAppearance(context)
}
