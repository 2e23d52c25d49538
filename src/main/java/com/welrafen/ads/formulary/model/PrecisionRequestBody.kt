/*
 * Gson-serialized request payload carrying a journey identifier and a numeric channel.
 */
package com.welrafen.ads.formulary.model

import com.google.gson.annotations.SerializedName

data class PrecisionRequestBody(
    @SerializedName("journeyId")
    val journeyId: String = "",
    @SerializedName("channelId")
    val channelId: Int = 0
)
