package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

/** The account a passkey is created for. */
@Serializable
data class UserModel(
    val id: String? = null,
    val name: String? = null,
    val displayName: String? = null
)
