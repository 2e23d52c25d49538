/*
 * Holds one prescriber-plan record in the shape Gson reads from JSON. Each property binds to the
 * lowercase or snake_case key named in its SerializedName, and every property has a default of an
 * empty string or zero.
 */
package com.welrafen.ads.formulary.model

import com.google.gson.annotations.SerializedName

data class PresPrecisionPrescriberPlansItem(
    @SerializedName("winlossflag")
    val winlossflag: String = "",
    @SerializedName("productid")
    val productid: String = "",
    @SerializedName("prescribermessage_id")
    val prescribermessageId: Long = 0,
    @SerializedName("messagecode")
    val messagecode: String = "",
    @SerializedName("channel")
    val channel: String = "",
    @SerializedName("comp1copay")
    val compCopay: String = "",
    @SerializedName("prescriberplan_id")
    val prescriberplanId: Long = 0,
    @SerializedName("recordtype")
    val recordtype: String = "",
    @SerializedName("planname")
    val planname: String = "",
    @SerializedName("custom3")
    val custom3: String = "",
    @SerializedName("custom4")
    val custom4: String = "",
    @SerializedName("custom1")
    val custom1: String = "",
    @SerializedName("copay")
    val copay: String = "",
    @SerializedName("custom2")
    val custom2: String = "",
    @SerializedName("custom5")
    val custom5: String = "",
    @SerializedName("coverage")
    val coverage: String = "",
    @SerializedName("prescriberid")
    val prescriberid: String = "",
    @SerializedName("comp3copay")
    val comp3Copay: String = "",
    @SerializedName("comp2coverage")
    val comp2Coverage: String = "",
    @SerializedName("comp3coverage")
    val comp3Coverage: String = "",
    @SerializedName("planid")
    val planid: String = "",
    @SerializedName("planrank")
    val planrank: Long = 0,
    @SerializedName("comp1coverage")
    val comp1Coverage: String = "",
    @SerializedName("comp2copay")
    val comp2Copay: String = ""
)
