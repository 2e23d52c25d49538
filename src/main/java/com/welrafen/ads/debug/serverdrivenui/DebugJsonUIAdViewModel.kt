/*
 * Debug view model that builds the JSON UI native ad view model from a fake sample ad and a
 * logging event listener.
 */
package com.welrafen.ads.debug.serverdrivenui

import com.welrafen.ads.debug.sample.nativeevent.AdDebugNativeAdEvent
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeJsonUIAdViewModel

/**
 * fallbackAssetFilename overrides the base property and defaults to an empty string.
 */
class DebugJsonUIAdViewModel(override val fallbackAssetFilename: String = "") : WBMDNativeJsonUIAdViewModel(
    DebugNativeCustomFormatAd(),
    AdDebugNativeAdEvent()
)
