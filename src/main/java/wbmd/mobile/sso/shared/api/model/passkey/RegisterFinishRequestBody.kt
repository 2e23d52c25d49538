/*
 * Models a serializable request body holding a credential's ids, type, attachment, response and
 * extension results.
 */
package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so callers may leave out any field when building the body.
 */
@Serializable
data class RegisterFinishRequestBody constructor(
    val rawId: String? = null,
    val authenticatorAttachment: String? = null,
    val type: String? = null,
    val id: String? = null,
    val response: PublicKeyResponseModel? = null,
    val clientExtensionResults: ClientExtensionResultModel? = null,
)
