/*
 * Holds one record that Gson parses from JSON. Each @SerializedName annotation ties a JSON key to
 * a Kotlin property, so renaming a property leaves the JSON format unchanged, but editing an
 * annotation string changes which key is read. The class stores values only and has no behaviour
 * beyond the generated data class equals, hashCode, copy and toString.
 */
package com.welrafen.ads.formulary.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * use. Keys missing from the JSON then keep their defaults: empty strings, zero numbers, false,
 * and null for the two nested lists and the three comp percent strings. The key custom5 fills the
 * property named custom, and prodpercent is a Double while comp1percent through comp3percent stay
 * strings.
 */
data class PrecisionData(
    @SerializedName("firstname")
    val firstname: String = "",
    @SerializedName("productid")
    val productid: String = "",
    @SerializedName("city")
    val city: String = "",
    @SerializedName("prescribermessage_id")
    val prescribermessageId: Long = 0,
    @SerializedName("messagecode")
    val messagecode: String = "",
    @SerializedName("messagecategory")
    val messagecategory: String = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("journeyId")
    val journeyId: String = "",
    @SerializedName("comp3product")
    val comp3Product: String = "",
    @SerializedName("comp1product")
    val comp1Product: String = "",
    @SerializedName("comp2product")
    val comp2Product: String = "",
    @SerializedName("recordtype")
    val recordtype: String = "",
    @SerializedName("custom3")
    val custom3: String = "",
    @SerializedName("custom4")
    val custom4: String = "",
    @SerializedName("custom1")
    val custom1: String = "",
    @SerializedName("state")
    val state: String = "",
    @SerializedName("custom2")
    val custom2: String = "",
    @SerializedName("addr")
    val addr: String = "",
    @SerializedName("email")
    val email: String = "",
    @SerializedName("custom5")
    val custom: String = "",
    @SerializedName("mainmessage")
    val mainmessage: String = "",
    @SerializedName("zip")
    val zip: String = "",
    @SerializedName("product")
    val product: String = "",
    @SerializedName("prodpercent")
    val prodpercent: Double = 0.0,
    @SerializedName("precisionMessageFootnotes")
    val precisionMessageFootnotes: List<PrecisionMessageFootnotesItem>? = null,
    @SerializedName("prescriberid")
    val prescriberid: String = "",
    @SerializedName("addr2")
    val addr2: String = "",
    @SerializedName("npi")
    val npi: Long = 0,
    @SerializedName("lastname")
    val lastname: String = "",
    @SerializedName("messagerank")
    val messagerank: Long = 0,
    @SerializedName("processed")
    val processed: Boolean = false,
    @SerializedName("presPrecisionPrescriberPlans")
    val presPrecisionPrescriberPlans: List<PresPrecisionPrescriberPlansItem>? = null,
    @SerializedName("comp1percent")
    val comp1Percent: String? = null,
    @SerializedName("comp2percent")
    val comp2Percent: String? = null,
    @SerializedName("comp3percent")
    val comp3Percent: String? = null,
    @SerializedName("guid")
    val guid: Long = 0
)
