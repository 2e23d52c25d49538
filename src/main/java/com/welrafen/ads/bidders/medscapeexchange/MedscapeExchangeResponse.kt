/*
 * Holds the exchange's bid reply, and the bidder processes it only when winners is non-null.
 */
package com.welrafen.ads.bidders.medscapeexchange

import com.google.gson.annotations.SerializedName

data class MedscapeExchangeResponse(
    @SerializedName("ord")
    val ord: String = "",
    @SerializedName("winners")
    val winners: List<WinnersItem>? = null
)
