/*
 * Signs in with a passkey in two posts to the sign-on server. passkeyAuthenticate sends the email
 * and keeps the request id from the decoded reply. passkeyAuthenticateFinish sends that id back
 * with the signed credential, then passes the decoded LoginResponse and the reply's cookies to
 * SessionManager.startSession. The two calls must run in that order on one instance.
 */
package wbmd.mobile.sso.shared.api.request

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import wbmd.mobile.sso.shared.api.manager.ApiResponse
import wbmd.mobile.sso.shared.api.manager.SSOHttpClient
import wbmd.mobile.sso.shared.api.model.login.LoginResponse
import wbmd.mobile.sso.shared.api.model.passkey.PasskeyAuthenticateResponseModel
import wbmd.mobile.sso.shared.api.session.SessionManager
import wbmd.mobile.sso.shared.utils.JsonHelper

/**
 * Signing in with a passkey: the options for the credential prompt, then the signed answer, which
 * starts the session. One instance serves both steps (it keeps the request id).
 */
class PasskeyAuthenticateRequest {
    /**
     * Stays null until a first-step reply is decoded, and each new reply replaces it. The finish
     * step therefore sends the most recent id, or JSON null if there was none.
     */
    private var requestId: String? = null

    fun passkeyAuthenticate(email: String, callback: (ApiResponse<PasskeyAuthenticateResponseModel>) -> Unit) {
        SSOHttpClient.postAsync("/sso/passkey/authenticate", buildJsonObject { put("email", email) }.toString(), callback) { reply ->
            JsonHelper.safeDecodeString(PasskeyAuthenticateResponseModel.serializer(), reply.body).also { requestId = it.request?.requestId }
        }
    }

    fun passkeyAuthenticateFinish(channel: String, workflow: String, client: String, scode: String, authenticationResponseJson: String, callback: (ApiResponse<LoginResponse>) -> Unit) {
        val body = buildJsonObject {
            put("requestId", requestId)
            put("channel", channel)
            put("workflow", workflow)
            put("client", client)
            put("scode", scode)
            // The credential JSON is sent as one string value, not as a nested object.
            put("credential", authenticationResponseJson)
        }
        SSOHttpClient.postAsync("/sso/passkey/authenticate/finish", body.toString(), callback) { reply ->
            JsonHelper.safeDecodeString(LoginResponse.serializer(), reply.body).also { SessionManager.startSession(it, reply.cookies) }
        }
    }
}
