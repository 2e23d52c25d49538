/*
 * Holds passkey credential creation options for kotlinx.serialization; every field is nullable and
 * defaults to null, so keys missing from the input decode as null.
 */
package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

@Serializable
data class PublicKeyCredentialCreationOptionsDataModel(
    val rp: RpModel? = null,
    val user: UserModel? = null,
    val challenge: String? = null,
    val pubKeyCredParams: List<PubKeyCredParamModel?>? = null,
    val authenticatorSelection: AuthenticatorSelectionModel? = null,
    val attestation: String? = null,
    val extensions: ExtensionsModel? = null,
)
