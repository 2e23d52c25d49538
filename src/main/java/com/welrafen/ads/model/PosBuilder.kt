/*
 * Builds the ad slot descriptions used for ad requests. Each factory pairs a fixed slot number
 * with the native custom format types and banner sizes that slot accepts, and wraps them in a new
 * PosData. The sticky adhesive, home feed and inline slots go through a helper that reads the
 * shared AdSettings each time it is called and may append the formulary format. AdSettings must
 * therefore be configured before those three are built. The other slots and custom() keep their
 * arrays as given. Each named factory builds new arrays on every call, so editing one result never
 * changes another.
 */
package com.welrafen.ads.model

import com.google.android.gms.ads.AdSize
import com.welrafen.ads.appearance.AdSupportedApp
import com.welrafen.ads.manager.AdSettings
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdType

object PosBuilder {
    /**
     * Each constant is passed as posValue by exactly one factory below. The values are not in
     * ascending order, so nothing should rely on their ordering.
     */
    const val POS_STICKY_ADHESIVE = 1006
    const val POS_HOMEFEED = 2022
    const val POS_BRANDALERT_AND_MAN_LAYER = 2005
    const val POS_INLINE = 2420
    const val POS_DRUG_SUBSECTIONS_FIRST_AD_LEADERBOARD = 2520
    const val POS_INTERSCROLLER = 2523
    const val POS_NATIVE_UNDER_DRUG = 2620
    const val POS_RESOURCE_BOX = 2900
    const val POS_PODCAST_SPONSORED_EPISODE = 2800

    /**
     * For the app value checked in the helper, the native types become FUNDED_DRIVER,
     * NATIVE_CONNECT, FORMULARY_AD. For any other app they stay as the two listed here.
     */
    fun stickyAdhesive(): Pos {
        return addFormularyIfNeededForTheApp(PosData(POS_STICKY_ADHESIVE,
                                                     arrayOf(NativeCustomFormatAdType.FUNDED_DRIVER,
                                                             NativeCustomFormatAdType.NATIVE_CONNECT),
                                                     arrayOf(AdSizes.BRAND_ALERT_1x1,
                                                             AdSizes.COLLAPSIBLE_BLOCKER_1x3,
                                                             AdSizes.BANNER_FULLWIDTH_MAX80HEIGHT_3x3,
                                                             AdSizes.BANNER_300x50,
                                                             AdSizes.BANNER_320x50)))
    }

    /**
     * Four native types become five when the helper appends FORMULARY_AD. The seven sizes are
     * passed through unchanged.
     */
    fun homeFeed(): Pos {
        return addFormularyIfNeededForTheApp(PosData(POS_HOMEFEED,
                                                     arrayOf(NativeCustomFormatAdType.HEADLINE,
                                                             NativeCustomFormatAdType.FUNDED_DRIVER,
                                                             NativeCustomFormatAdType.INSTREAM_VIDEO,
                                                             NativeCustomFormatAdType.NATIVE_CONNECT),
                                                     arrayOf(AdSizes.COLLAPSIBLE_BLOCKER_1x3,
                                                             AdSizes.BANNER_300x250,
                                                             AdSizes.BANNER_300x340,
                                                             AdSizes.BANNER_300x400,
                                                             AdSizes.BANNER_300x50,
                                                             AdSizes.BANNER_300x500,
                                                             AdSizes.BANNER_320x50)))
    }

    fun inline(): Pos {
        return addFormularyIfNeededForTheApp(PosData(POS_INLINE,
                                                     arrayOf(NativeCustomFormatAdType.FUNDED_DRIVER,
                                                             NativeCustomFormatAdType.NATIVE_CONNECT,
                                                             NativeCustomFormatAdType.INSTREAM_VIDEO),
                                                     arrayOf(AdSizes.COLLAPSIBLE_BLOCKER_1x3,
                                                             AdSizes.BANNER_FULLWIDTH_MAX400HEIGHT_3x1,
                                                             AdSizes.BANNER_300x50,
                                                             AdSizes.BANNER_300x250,
                                                             AdSizes.BANNER_300x340,
                                                             AdSizes.BANNER_300x400,
                                                             AdSizes.BANNER_300x500,
                                                             AdSizes.BANNER_320x50)))
    }

    /**
     * Unlike the three slots above, this one skips the formulary helper. Its native types never
     * include FORMULARY_AD, whatever app is configured.
     */
    fun drugSubsectionsFirstAdLeaderboard(): Pos {
        return PosData(POS_DRUG_SUBSECTIONS_FIRST_AD_LEADERBOARD,
                       arrayOf(NativeCustomFormatAdType.FUNDED_DRIVER,
                               NativeCustomFormatAdType.NATIVE_CONNECT,
                               NativeCustomFormatAdType.INSTREAM_VIDEO),
                       arrayOf(AdSizes.COLLAPSIBLE_BLOCKER_1x3,
                               AdSizes.BANNER_FULLWIDTH_MAX400HEIGHT_3x1,
                               AdSizes.BANNER_320x50,
                               AdSizes.BANNER_300x50,
                               AdSizes.BANNER_300x250))
    }

    /**
     * This slot has no banner sizes and accepts only the interscroller native format. Its size
     * array is empty rather than null.
     */
    fun interScrollerAd(): Pos {
        return PosData(POS_INTERSCROLLER, arrayOf(NativeCustomFormatAdType.INTERSCROLLER_AD), arrayOf())
    }

    fun nativeUnderDrug(): Pos {
        return PosData(POS_NATIVE_UNDER_DRUG,
                       arrayOf(NativeCustomFormatAdType.FUNDED_DRIVER, NativeCustomFormatAdType.NATIVE_CONNECT),
                       arrayOf(AdSizes.COLLAPSIBLE_BLOCKER_1x3, AdSizes.POPUP_MANUFACTURER_335x452))
    }

    fun brandAlertAndManLayer(): Pos {
        // This slot has an empty native type array, so only the two banner sizes can fill it.
        return PosData(POS_BRANDALERT_AND_MAN_LAYER, arrayOf(), arrayOf(AdSizes.BRAND_ALERT_1x1, AdSizes.POPUP_MANUFACTURER_335x452))
    }

    fun resourceBox(): Pos {
        return PosData(POS_RESOURCE_BOX, arrayOf(), arrayOf(AdSizes.BANNER_FULLWIDTH_MAX400HEIGHT_3x1))
    }

    fun podcastSponsoredEpisode(): Pos {
        return PosData(POS_PODCAST_SPONSORED_EPISODE, arrayOf(NativeCustomFormatAdType.SPONSORED_EPISODE), arrayOf())
    }

    // Medscape additionally requests the formulary ad format
    private fun addFormularyIfNeededForTheApp(posData: PosData): PosData {
        // Adding two arrays with + allocates a new array with FORMULARY_AD last, so two types
        // become three. The original array is left untouched.
        val nativeCustomFormatAdTypes = posData.nativeCustomFormatAdTypes
        // The identity comparison against the enum entry runs on every call. A later change to the
        // setting only affects Pos objects built afterwards.
        posData.nativeCustomFormatAdTypes = if (AdSettings.shared.adSupportedApp === AdSupportedApp.Medscape) {
            nativeCustomFormatAdTypes + arrayOf (NativeCustomFormatAdType.FORMULARY_AD)
        } else nativeCustomFormatAdTypes

        // The same instance is returned after being changed in place, so the argument and the
        // result are one object.
        return posData
    }

    /**
     * No formulary type is added here. The arrays are stored by reference, so later edits to them
     * by the caller show through the returned Pos.
     */
    fun custom(posValue: Int, nativeCustomFormatIds: Array<NativeCustomFormatAdType>, adSizes: Array<AdSize>): Pos {
        return PosData(posValue, nativeCustomFormatIds, adSizes)
    }
}
