/*
 * Consent update result carrying a data string, an error, or neither, since both default to null.
 */
package wbmd.mobile.sso.shared.api.model.UpdateConsent

data class UpdateConsentResponse(
    val data: String? = null,
    val error: UpdateConsentErrorResponse? = null,
)
