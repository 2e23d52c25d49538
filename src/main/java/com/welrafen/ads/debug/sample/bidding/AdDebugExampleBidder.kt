/*
 * Simulates a bidder: after a 200 ms pause in the background, it stores one fixed bid and calls
 * completion, so callers read bids only inside completion. Caching follows the constructor flag.
 */
package com.welrafen.ads.debug.sample.bidding

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.welrafen.ads.bidding.AdBiddingProvider
import com.welrafen.ads.globals.runInBackground
import com.welrafen.ads.model.WBMDAdRequest
import kotlinx.coroutines.delay

class AdDebugExampleBidder(private val shouldCacheBids: Boolean) : AdBiddingProvider() {
    override fun getBidsForRequest(context: Context, adRequest: WBMDAdRequest, completion: () -> Unit) {
        runInBackground({
            // Simulated bidder response time
            delay(200)
            // A fresh Bundle on each call drops any bids from earlier requests.
            bids = Bundle()
            bids?.putString("ExampleBidder1", "bid1")
            Log.d("AdBidding", "ExampleBidder1 complete")
            completion()
        })
    }

    override fun shouldCacheBids(): Boolean = shouldCacheBids
}
