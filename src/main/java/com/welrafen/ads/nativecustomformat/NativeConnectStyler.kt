package com.welrafen.ads.nativecustomformat

import com.google.android.gms.ads.nativead.NativeCustomFormatAd

/** How a native connect ad shows when the app draws it itself (not as a Flutter page). */
object NativeConnectStyler {
    /** One of the styles, picked at random for each call. */
    fun pickRandomNativeStyle(posValue: String, nativeCustomFormatAd: NativeCustomFormatAd): NativeConnectStyleAd =
        NativeConnectStyleAd.values().random()
}
