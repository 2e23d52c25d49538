/*
 * Serializable passkey registration reply; every field defaults to null, so absent keys still
 * decode.
 */
package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

@Serializable
data class PasskeyRegisterResponseModel(
    val status: String?= null,
    val code: Int? = null,
    val message: String?= null,
    val request: RegisterResponseModel?= null
)
