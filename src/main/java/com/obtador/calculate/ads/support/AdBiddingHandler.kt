/*
 * Answers the ad library's bidding hook with no profile segment value and no list of bidding
 * providers.
 */
package com.obtador.calculate.ads.support

import com.welrafen.ads.bidding.AdBiddingProvider
import com.welrafen.ads.debug.sample.bidding.AdBiddingSupport

class AdBiddingHandler : AdBiddingSupport {

    override fun getProfileSegVar(): String? {
        return null
    }

    override fun getListOfBiddingProviders(): MutableList<AdBiddingProvider>? {
        return null
    }
}
