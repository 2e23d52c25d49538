package wbmd.mobile.sso.shared.api.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The sign-on server's answer to a login: the tokens, the masked GUID and the ad targeting data. */
@Serializable
data class LoginResponse(
    @SerialName("authToken") val authToken: String? = null,
    @SerialName("accessToken") val accessToken: String? = null,
    @SerialName("refreshToken") val refreshToken: String? = null,
    @SerialName("maskedGuid") val maskedGuid: String? = null,
    @SerialName("regStatus") val registrationStatus: String? = null,
    @SerialName("profilesegvardfp") val adProfileData: String? = null,
    @SerialName("adTargetingDfp") val adTargetingData: List<AdTargetingData>? = null,
    val profile: Profile? = null,
    val error: LoginError? = null
)

/** Why a login was refused. */
@Serializable
data class LoginError(val errorMessage: String? = null)

/** Which site a targeting id belongs to. */
@Serializable
data class AdTargetingData(
    val siteOn: String? = null,
    val tid: String? = null
)
