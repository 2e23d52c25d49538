/*
 * Models one winning bid whose fields map to JSON keys through Gson's SerializedName, and can
 * flatten that bid into a map of strings.
 */
package com.welrafen.ads.bidders.medscapeexchange

import com.google.gson.annotations.SerializedName

data class WinnersItem(

    @SerializedName("price")
    val price: Double = 0.0,

    @SerializedName("w")
    val w: Int = 0,

    @SerializedName("h")
    val h: Int = 0,

    @SerializedName("winner_id")
    val winnerId: String = "",

    @SerializedName("external_id")
    val externalId: String = "",

    @SerializedName("impid")
    val impid: String = ""
) {
    /**
     * Builds a new map on each call, with keys in camelCase rather than the JSON names, so
     * winner_id becomes winnerId; numbers go through toString, so a price of 1.5 gives "1.5".
     */
    fun getMedscapeExchangeMap(): Map<String, String> {
        val map = HashMap<String, String>()
        map["price"] = price.toString()
        map["w"] = w.toString()
        map["h"] = h.toString()
        map["winnerId"] = winnerId
        map["externalId"] = externalId
        map["impid"] = impid

        return map
    }
}
