/*
 * Holds the size text reported for a debug banner, which may be null.
 */
package com.welrafen.ads.debug

data class AdDebugBannerInfo(
    val size: String?
)
