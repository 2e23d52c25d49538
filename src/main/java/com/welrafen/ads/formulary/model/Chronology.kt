/*
 * Gson maps the JSON keys calendarType and id onto these two strings, each defaulting to empty.
 */
package com.welrafen.ads.formulary.model

import com.google.gson.annotations.SerializedName

data class Chronology(
    @SerializedName("calendarType")
    val calendarType: String = "",
    @SerializedName("id")
    val id: String = ""
)
