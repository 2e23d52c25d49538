package wbmd.mobile.sso.shared.api.model.passkey

import kotlinx.serialization.Serializable

/*
{
  "rawId": "string",
  "authenticatorAttachment": "string",
  "type": "string",
  "id": "string",
  "response": {},
  "clientExtensionResults": {}
}
 */

@Serializable
data class AuthenticateRequestBody(
    val rawId: String? = null,
    val authenticatorAttachment: String? = null,
    val type: String? = null,
    val id: String? = null,
    val response: ResponseModel? = null,
    val clientExtensionResults: ClientExtensionResultsModel? = null
)
