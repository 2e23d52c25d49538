package wbmd.mobile.sso.shared.api.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A profession entry of the profile, with the board id of physicians. */
@Serializable
data class Profession(
    @SerialName("ABIM_ID") val abimId: String? = null
)
