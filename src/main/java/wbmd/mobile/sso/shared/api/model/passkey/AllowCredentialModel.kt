package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

/** A passkey the account may sign in with. */
@Serializable
data class AllowCredentialModel(
    val id: String? = null,
    val type: String? = null,
    val transports: List<String?>? = null
)
