package wbmd.mobile.sso.shared.api.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One contact of the profile: its type (1 is the main address), country and state. */
@Serializable
data class Contact(
    @SerialName("cntctypeid") val contactTypeId: Int? = null,
    @SerialName("co") val country: String? = null,
    @SerialName("st") val state: String? = null
)
