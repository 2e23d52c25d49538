/*
 * Serializable wrapper for an optional rk flag, which is null when the field is missing.
 */
package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

@Serializable
data class CredPropsModel(
    val rk: Boolean? = null
)
