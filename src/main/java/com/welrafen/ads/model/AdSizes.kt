/*
 * Holds the AdSize constants used for ad requests: fixed banner and pop-up dimensions, plus tiny
 * sizes such as 1x1, 1x3, 3x1 and 3x3 that the code uses only as lookup values. The tiny blocker
 * sizes and the manufacturer pop-up size are grouped into arrays that Features checks with
 * membership tests. conversionSizes() maps the 3x1 and 3x3 sizes to full-width sizes, with the
 * width read from the injected Context.
 */
package com.welrafen.ads.model

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.welrafen.ads.extensions.displayWidthInDp
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Dimensions for default display sizes, along with custom sizes.
 */
object AdSizes: KoinComponent {

    /**
     * Koin resolves this lazily on first access, so a Context must be registered before
     * conversionSizes() runs.
     */
    private val context: Context by inject()

    /**
     * Ad sizes
     */
    val BRAND_ALERT_1x1 = AdSize(1, 1)

    val COLLAPSIBLE_BLOCKER_1x3 = AdSize(1, 3)

    val ADSIZE_2x8 = AdSize(2, 8)

    /**
     * conversionSizes() maps this to display width by 400.
     */
    val BANNER_FULLWIDTH_MAX400HEIGHT_3x1 = AdSize(3, 1)

    /**
     * conversionSizes() maps this to display width by 80.
     */
    val BANNER_FULLWIDTH_MAX80HEIGHT_3x3 = AdSize(3, 3)

    val BANNER_300x45 = AdSize(300, 45)

    val BANNER_300x50 = AdSize(300, 50)

    val BANNER_300x61 = AdSize(300, 61)

    val BANNER_300x76 = AdSize(300, 76)

    val BANNER_300x80 = AdSize(300, 80)

    val BANNER_300x91 = AdSize(300, 91)

    val BANNER_300x106 = AdSize(300, 106)

    val BANNER_300x121 = AdSize(300, 121)

    val BANNER_300x136 = AdSize(300, 136)

    val BANNER_300x250 = AdSize(300, 250)

    val BANNER_300x400 = AdSize(300, 400)

    val BANNER_320x50 = AdSize(320, 50)

    val BANNER_320x80 = AdSize(320, 80)

    val BANNER_320x95 = AdSize(320, 95)

    val POPUP_MANUFACTURER_335x452 = AdSize(335, 452)

    val BANNER_300x500 = AdSize(300, 500)

    val BANNER_300x340 = AdSize(300, 340)

    /**
     * Built once on first access; isBlockerAd returns true only for sizes in this array.
     */
    internal val blockerSizes: Array<AdSize> by lazy {
        listOf(BRAND_ALERT_1x1, COLLAPSIBLE_BLOCKER_1x3).toTypedArray()
    }

    internal val popupManAdSizes: Array<AdSize> by lazy {
        listOf(POPUP_MANUFACTURER_335x452).toTypedArray()
    }

    /**
     * Display width in dp, or 300 when it is unknown.
     */
    private fun fullWidth(): Int = context.displayWidthInDp() ?: 300

    /**
     * Rebuilt on every call, so it follows the current display width. For example, on a 411 dp
     * display 3x1 becomes 411x400, and an unknown width gives 300x400. Any other key returns null
     * from the map.
     */
    internal fun conversionSizes(): Map<AdSize, AdSize> {
        return mapOf(
            Pair(BANNER_FULLWIDTH_MAX400HEIGHT_3x1, AdSize(fullWidth(), 400)),
            Pair(BANNER_FULLWIDTH_MAX80HEIGHT_3x3, AdSize(fullWidth(), 80))
        )
    }
}
