package com.welrafen.ads.bidding

import com.google.android.gms.ads.AdSize

import java.util.HashMap

/**
 * adSize has no default and must always be passed; each instance gets its own empty parameters
 * map.
 */
data class AdBiddingRequestModifierData(

    /**
     * Optional [HashMap] containing arbitrary parameters that need to be added to the ad request.
     */
    val parameters: HashMap<String, String> = HashMap(),

    /**
     * Ad size for which a specific bid was requested.
     */
    val adSize: AdSize,

    /**
     * Price of the bid.
     */
    val price: Double = 0.0

)
