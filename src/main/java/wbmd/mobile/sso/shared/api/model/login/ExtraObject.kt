/*
 * Carries optional extra values through kotlinx.serialization; each property defaults to null, so
 * JSON that omits a key still decodes.
 */
package wbmd.mobile.sso.shared.api.model.login

import com.welrafen.ads.formulary.model.ActDetails
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The passkey property maps to the JSON key "pk"; every other property uses its own name as the
 * key.
 */
@Serializable
data class ExtraObject(
    val hpName: String? = null,
    val actDtls: List<ActDetails>? = null,
    val nid: String? = null,
    val actInst: String? = null,
    val invitationCount: Int? = null,
    val isValidEmail: Int? = null,
    @SerialName("pk") val passkey: Int? = null
)
