package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

/** The relying party of a passkey: the site's id and name. */
@Serializable
data class RpModel(
    val id: String? = null,
    val name: String? = null
)
