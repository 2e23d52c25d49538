package wbmd.mobile.sso.shared.api.model.UpdateConsent

import kotlinx.serialization.Serializable

/** One consent choice as the consent API takes it: the answer, which consent, and where and when it was given. */
@Serializable
data class ConsentInfo(
    val optIn: Boolean,
    val consentCode: ConsentCode,
    val siteCode: String,
    val platform: String,
    val version: String,
    val timestamp: String,
    val deviceInfo: String?
)
