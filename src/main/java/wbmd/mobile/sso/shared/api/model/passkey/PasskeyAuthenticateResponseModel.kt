/*
 * Serializable passkey authentication reply; every field is nullable and falls back to null when
 * absent.
 */
package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

@Serializable
data class PasskeyAuthenticateResponseModel(
    val status: String? = null,
    val code: Int? = null,
    val message: String? = null,
    val request: AuthenticateResponseModel? = null
)
