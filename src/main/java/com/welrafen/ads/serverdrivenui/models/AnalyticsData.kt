/*
 * Holds serializable analytics fields; absent strings decode as empty, and absent optional fields
 * decode as null.
 */
package com.welrafen.ads.serverdrivenui.models

import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsData(
    val mmodule: String = "",
    val mlink: String = "",
    val exitURL: String? = null,
    val linkText: String? = null,
    val extras: Map<String, String>? = null,
    val trackingUrls: List<String>? = null
)
