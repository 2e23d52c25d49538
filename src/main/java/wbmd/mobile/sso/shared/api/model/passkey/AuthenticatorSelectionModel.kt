package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

/** Which authenticators may create the passkey. */
@Serializable
data class AuthenticatorSelectionModel(
    val authenticatorAttachment: String? = null,
    val residentKey: String? = null,
    val requireResidentKey: Boolean? = null,
    val userVerification: String? = null
)
