/*
 * Serializable passkey extension flags; credProps decodes as null when missing.
 */
package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

@Serializable
data class ExtensionsModel(
    val credProps: Boolean? = null
)
