/*
 * Serializable holder for an optional credProps result, which decodes as null when the field is
 * absent.
 */
package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

@Serializable
data class ClientExtensionResultModel(
    val credProps: CredPropsModel? = null
)
