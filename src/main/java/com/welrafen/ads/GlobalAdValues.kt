/*
 * Holds process-wide ad configuration as mutable, nullable fields that start empty until a caller
 * sets them. The private constructor and lazy companion property make instance the single shared
 * object.
 */
package com.welrafen.ads

import com.welrafen.ads.bidding.AdBiddingProvider
import com.welrafen.ads.manager.INativeAdEventListener

class GlobalAdValues private constructor() {
    var globalAppEventListener: IAppEventListener? = null
    /**
     * Kept as a function so the map is built each time it is invoked rather than fixed when
     * assigned.
     */
    var globalAdData: (() -> HashMap<String, String>)? = null
    var biddingProviders: Array<AdBiddingProvider>? = null
    var globalNativeAdEventListener: INativeAdEventListener? = null

    companion object {
        val instance: GlobalAdValues by lazy { GlobalAdValues() }
    }
}
