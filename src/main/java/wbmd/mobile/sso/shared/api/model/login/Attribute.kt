package wbmd.mobile.sso.shared.api.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One profile attribute: its id and value. */
@Serializable
data class Attribute(
    @SerialName("attrid") val attributeId: String? = null,
    @SerialName("val") val value: String? = null
)
