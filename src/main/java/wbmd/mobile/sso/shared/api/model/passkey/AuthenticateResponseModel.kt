package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

/** The server's passkey sign-in request: its id and the options for the credential prompt. */
@Serializable
data class AuthenticateResponseModel(
    val username: String? = null,
    val requestId: String? = null,
    val publicKeyCredentialRequestOptionsData: PublicKeyCredentialRequestOptionsDataModel? = null
)
