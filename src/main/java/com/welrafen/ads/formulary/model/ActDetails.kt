/*
 * Holds four optional strings for kotlinx serialization; any field missing from input decodes as
 * null.
 */
package com.welrafen.ads.formulary.model

import kotlinx.serialization.Serializable

@Serializable
data class ActDetails(
    val a: String? = null,
    val i: String? = null,
    val j: String? = null,
    val ct: String? = null
)
