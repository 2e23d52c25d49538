/*
 * Creates a passkey in two posts to the sign-on server. passkeyRegister sends the email and keeps
 * the request id from the decoded reply. passkeyRegisterFinish sends that id back with the new
 * credential, then passes the decoded LoginResponse and the reply's cookies to
 * SessionManager.startSession, which signs the user in. The two calls must run in that order on
 * one instance.
 */
package wbmd.mobile.sso.shared.api.request

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import wbmd.mobile.sso.shared.api.manager.ApiResponse
import wbmd.mobile.sso.shared.api.manager.SSOHttpClient
import wbmd.mobile.sso.shared.api.model.login.LoginResponse
import wbmd.mobile.sso.shared.api.model.passkey.PasskeyRegisterResponseModel
import wbmd.mobile.sso.shared.api.session.SessionManager
import wbmd.mobile.sso.shared.utils.JsonHelper

/**
 * Creating a passkey with the sign-on server: the options for the credential prompt, then the new
 * credential, which signs the user in. One instance serves both steps (it keeps the request id).
 */
class PasskeyRegisterRequest {
    /**
     * Only passkeyRegister's decoding sets this; if that never ran, the finish body carries
     * requestId as JSON null.
     */
    private var requestId: String? = null

    fun passkeyRegister(email: String, callback: (ApiResponse<PasskeyRegisterResponseModel>) -> Unit) {
        SSOHttpClient.postAsync("/sso/passkey/register", buildJsonObject { put("email", email) }.toString(), callback) { reply ->
            JsonHelper.safeDecodeString(PasskeyRegisterResponseModel.serializer(), reply.body).also { requestId = it.request?.requestId }
        }
    }

    fun passkeyRegisterFinish(channel: String, workflow: String, client: String, scode: String, registrationResponseJson: String, callback: (ApiResponse<LoginResponse>) -> Unit) {
        val body = buildJsonObject {
            put("requestId", requestId)
            put("channel", channel)
            put("workflow", workflow)
            put("client", client)
            put("scode", scode)
            // The credential goes in as one escaped string, not as a nested JSON object.
            put("credential", registrationResponseJson)
        }
        SSOHttpClient.postAsync("/sso/passkey/register/finish", body.toString(), callback) { reply ->
            JsonHelper.safeDecodeString(LoginResponse.serializer(), reply.body).also { SessionManager.startSession(it, reply.cookies) }
        }
    }
}
