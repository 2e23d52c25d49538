/*
 * Serializable class with no properties, so it encodes as an empty object.
 */
package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

@Serializable
class Extensions
