/*
 * Serializable model of a passkey registration reply, carrying a username, nickname, request id
 * and credential creation options.
 */
package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding still succeeds when any key is absent.
 */
@Serializable
data class RegisterResponseModel(
    val username: String? = null,
    val credentialNickname: String? = null,
    val requestId: String? = null,
    val publicKeyCredentialCreationOptionsData: PublicKeyCredentialCreationOptionsDataModel? = null
)
