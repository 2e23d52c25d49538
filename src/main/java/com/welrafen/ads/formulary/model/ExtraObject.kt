/*
 * Kotlinx-serializable holder of optional extra fields; each property defaults to null, so absent
 * keys decode as null.
 */
package com.welrafen.ads.formulary.model

import kotlinx.serialization.Serializable

@Serializable
data class ExtraObject(
    val hpName: String? = null,
    val actDtls: List<ActDetails>? = null,
    val nid: String? = null,
    val actInst: String? = null,
    val invitationCount: Int? = null,
    val isValidEmail: Int? = null
)
