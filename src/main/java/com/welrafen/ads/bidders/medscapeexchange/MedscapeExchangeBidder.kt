/*
 * Requests bids from the exchange for one ad request and turns the best-fitting winner into
 * targeting data. getBidsForRequest starts a background job that collects the manager's status
 * flow. A success that has winners goes to processMedscapeExchangeData, which fills the inherited
 * bids bundle and stores request-modifier data under the request identifier. The caller's
 * completion runs only after the flow ends.
 */
package com.welrafen.ads.bidders.medscapeexchange

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdSize
import com.welrafen.ads.bidders.apihandler.ApiRequestStatus
import com.welrafen.ads.bidding.AdBiddingProvider
import com.welrafen.ads.bidding.AdBiddingRequestModifierData
import com.welrafen.ads.globals.runInBackground
import com.welrafen.ads.model.WBMDAdRequest
import kotlinx.coroutines.flow.collectLatest

class MedscapeExchangeBidder(
    private val medscapeExchangeSettings: MedscapeExchangeSettings,
    private val shouldCacheBids: Boolean = true
): AdBiddingProvider() {

    /**
     * Created once, so every request from this bidder shares one settings object and one API
     * client.
     */
    private val adMedscapeExchangeManager = MedscapeExchangeManager(medscapeExchangeSettings)

    override fun getBidsForRequest(context: Context, adRequest: WBMDAdRequest, completion: () -> Unit) {
        Log.d("AdBidding", "MedscapeExchangeBidder started")
        runInBackground(
            task = { requestBiddingData(adRequest, completion) },
            isAsSuperVisorJob = true
        )
    }

    /**
     * completion runs once collectLatest returns, after the flow stops emitting. Failure and
     * Loading are only logged, and a success with null winners leaves bids unchanged.
     */
    private suspend fun requestBiddingData(adRequest: WBMDAdRequest, completion: () -> Unit) {
        adMedscapeExchangeManager.fetchMedscapeExchangeData(
            adRequest
        ).collectLatest { response ->
            when (response) {
                is ApiRequestStatus.Success -> {
                    response.value.winners?.let {
                        processMedscapeExchangeData(response.value, adRequest)
                    }
                }
                is ApiRequestStatus.Failure -> { showLogs(response.errorMessage) }
                is ApiRequestStatus.Loading -> showLogs("Loading")
            }
        }

        completion()
    }

    private fun showLogs(message: String?) {
        Log.d("AdBidding", "MedscapeExchangeBidder Response: $message")
    }

    private fun processMedscapeExchangeData(
        response: MedscapeExchangeResponse,
        adRequest: WBMDAdRequest
    ) {
        Log.d("AdBidding", "MedscapeExchangeBidder complete")
        // Reset on each processed reply. If no winner matches a slot size, bids ends up empty and
        // no modifier data is written.
        bids = Bundle()
        val bundle = HashMap<String, String>()
        // Sorted by ascending price, so the last matching winner is the highest bid
        val winner = response.winners?.sortedBy { it.price }
        var adSize: AdSize? = null
        var winnerResponse: WinnersItem? = null
        // For example, winners priced 1.0 at 300x250, 2.5 at 728x90 and 4.0 at 320x50, against
        // slot sizes 300x250 and 728x90, leave the 2.5 bid at 728x90, since the 4.0 bid fits no
        // size.
        winner?.forEach { winners ->
            adRequest.adParams.pos.adSizes?.forEach { sizes ->
                if (winners.w == sizes.width && winners.h == sizes.height) {
                    adSize = sizes
                    winnerResponse = winners
                }
            }
        }
        if (adSize != null && winnerResponse != null) {
            winnerResponse?.getMedscapeExchangeMap()?.let { medscapeExchangeMap ->
                bundle.putAll(medscapeExchangeMap)
            }
        }
        winnerResponse?.let { winnerResponse ->
            adSize?.let { adSize ->
                adBiddingRequestModifierData = AdBiddingRequestModifierData(buildRequestParameters(response, winnerResponse), adSize, winnerResponse.price)
                adBiddingRequestModifierData?.let { adBiddingRequestModifierData ->
                    biddingKeyValue?.put(adRequest.identifier, adBiddingRequestModifierData)
                }
            }
        }
        bundle.keys.forEach { key ->
            bids?.putString(key, bundle[key])
        }
    }

    override fun shouldCacheBids(): Boolean {
        return shouldCacheBids
    }

    /**
     * For the 728x90 example this yields mcs "728x90", rord copied from the reply's ord, imid and
     * moa from the winner, and oaw always "me".
     */
    private fun buildRequestParameters(response: MedscapeExchangeResponse, winner: WinnersItem): HashMap<String, String> {
        return hashMapOf(
            KEY_RORD to response.ord,
            KEY_MCS to "${winner.w}x${winner.h}",
            KEY_IMID to winner.impid,
            KEY_MOA to winner.winnerId,
            KEY_OAW to VALUE_ME
        )
    }

    companion object {
        const val KEY_RORD: String = "rord"
        const val KEY_MCS: String = "mcs"
        const val KEY_IMID: String = "imid"
        const val KEY_MOA: String = "moa"
        const val KEY_OAW: String  = "oaw"
        const val VALUE_ME: String = "me"
    }
}
