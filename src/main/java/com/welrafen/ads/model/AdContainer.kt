package com.welrafen.ads.model

import com.welrafen.ads.debug.AdDebugInfoApp

// object is used to flow the ad through the app
data class AdContainer(
    var status: AdStatus = AdStatus.none,
    val ad: WBMDAd? = null,
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    internal var debugInfo: AdDebugInfoApp? = null
}
