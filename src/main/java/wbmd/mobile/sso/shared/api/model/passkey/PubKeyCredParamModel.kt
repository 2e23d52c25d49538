/*
 * Serializable alg and type pair; missing keys decode to null.
 */
package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

@Serializable
data class PubKeyCredParamModel(
    val alg: Int? = null,
    val type: String? = null,
)
