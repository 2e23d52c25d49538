package com.welrafen.ads.bidding

import android.os.Bundle

/**
 * Base of the bidders: what the last bid returned, kept for the request that follows it.
 */
abstract class AdBiddingProvider : IAdBiddingProvider {
    var bids: Bundle? = null
    var adBiddingRequestModifierData: AdBiddingRequestModifierData? = null
    var biddingKeyValue: MutableMap<String, AdBiddingRequestModifierData>? = null
}
