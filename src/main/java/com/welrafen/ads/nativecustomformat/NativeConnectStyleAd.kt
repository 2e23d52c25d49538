package com.welrafen.ads.nativecustomformat

/** How a native connect ad is shown: as text, or as a small or a large graphic driver. */
enum class NativeConnectStyleAd {
    TEXT_AD, GRAPHIC_DRIVER_SMALL_AD, GRAPHIC_DRIVER_LARGE_AD
}
