/*
 * Holds a format ID, a video flag and a JSON UI string.
 */
package com.welrafen.ads.debug

data class AdDebugNativeInfo(
    val formatID: String?,
    val hasVideo: Boolean,
    val jsonUI: String?
)
