/*
 * Holds the options for a passkey sign-in request, read from JSON.
 */
package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing JSON keys still decode.
 */
@Serializable
data class PublicKeyCredentialRequestOptionsDataModel(
    val challenge: String? = null,
    val rpId: String? = null,
    val allowCredentials: List<AllowCredentialModel?>? = null,
    val extensions: Extensions? = null,
    val userVerification: String? = null
)
