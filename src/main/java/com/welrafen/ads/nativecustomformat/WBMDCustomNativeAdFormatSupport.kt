package com.welrafen.ads.nativecustomformat

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.manager.INativeAdEventListener

/** What a native custom-format ad's view model holds: the ad, who hears its taps, and the asset a tap clicks. */
interface WBMDCustomNativeAdFormatSupport {
    val nativeCustomFormatAd: NativeCustomFormatAd
    val listener: INativeAdEventListener?
    var assetClickKey: String?
}
