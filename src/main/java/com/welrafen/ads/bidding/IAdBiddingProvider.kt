package com.welrafen.ads.bidding

import android.content.Context

import com.welrafen.ads.model.WBMDAdRequest

/**
 * The completion callback receives no arguments, so it carries no bid data itself.
 */
interface IAdBiddingProvider {

    /**
     * Get a series of parameters specific to the bidder that should be added to an ad request.
     */
    fun getBidsForRequest(context: Context, adRequest: WBMDAdRequest, completion: () -> Unit)

    /**
     * Whether the bidder supports caching bids for later use or not.
     */
    fun shouldCacheBids(): Boolean
}
