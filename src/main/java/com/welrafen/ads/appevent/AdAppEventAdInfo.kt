/*
 * Holds six optional string fields describing an ad, filled from JSON by the secondary
 * constructor.
 */
package com.welrafen.ads.appevent

import org.json.JSONObject

data class AdAppEventAdInfo(
    val eaid: String?,
    val ecid: String?,
    val eadv: String?,
    val ebuy: String?,
    val bannerLabel: String?,
    val labelColor: String?
) {
    /**
     * optString returns an empty string for absent keys, so fields built here are never null.
     */
    constructor (fromJson: JSONObject) : this(
        fromJson.optString("eaid"),
        fromJson.optString("ecid"),
        fromJson.optString("eadv"),
        fromJson.optString("ebuy"),
        fromJson.optString("bannerLabel"),
        fromJson.optString("labelColor")
    )
}
