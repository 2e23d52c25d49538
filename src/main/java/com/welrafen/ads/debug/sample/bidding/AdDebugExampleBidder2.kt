/*
 * Simulates a second bidder that answers after 100 ms, half the first example's wait, and stores
 * one fixed bid before calling completion. Its bids are always cacheable.
 */
package com.welrafen.ads.debug.sample.bidding

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.welrafen.ads.bidding.AdBiddingProvider
import com.welrafen.ads.globals.runInBackground
import com.welrafen.ads.model.WBMDAdRequest
import kotlinx.coroutines.delay

class AdDebugExampleBidder2 : AdBiddingProvider() {
    override fun getBidsForRequest(context: Context, adRequest: WBMDAdRequest, completion: () -> Unit) {
        runInBackground({
            // Simulated bidder response time
            delay(100)
            // The Bundle is replaced on every request, so bids never accumulate across calls.
            bids = Bundle()
            bids?.putString("ExampleBidder2", "bid2")
            Log.d("AdBidding", "ExampleBidder2 complete")
            completion()
        })

    }

    override fun shouldCacheBids(): Boolean = true
}
