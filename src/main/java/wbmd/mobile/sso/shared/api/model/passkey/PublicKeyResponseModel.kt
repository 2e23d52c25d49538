/*
 * Serializable holder for a public-key credential response, with every field nullable.
 */
package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any field can be missing when decoded; transports may also
 * contain null entries.
 */
@Serializable
data class PublicKeyResponseModel(
    val clientDataJSON: String? = null,
    val attestationObject: String? = null,
    val transports: List<String?>? = null,
    val authenticatorData: String? = null,
    val publicKeyAlgorithm: Int? = null,
    val publicKey: String? = null,
)
