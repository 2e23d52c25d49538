package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

/** The authenticator's answer to a passkey sign-in. */
@Serializable
data class ResponseModel(
    val clientDataJSON: String? = null,
    val authenticatorData: String? = null,
    val signature: String? = null,
    val userHandle: String? = null
)
