/*
 * Supplies a profile segment value and bidding providers, either of which may be null.
 */
package com.welrafen.ads.debug.sample.bidding

import com.welrafen.ads.bidding.AdBiddingProvider

interface AdBiddingSupport {
    fun getProfileSegVar() : String?

    fun getListOfBiddingProviders() : List<AdBiddingProvider>?
}
