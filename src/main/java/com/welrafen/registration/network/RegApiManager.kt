/*
 * Builds the JSON body of each login request and posts it through SSOHttpClient.post on the
 * caller's own thread, since no thread is started here. BaseAuthenticationActivity therefore calls
 * it from a thread of its own. On a 200 reply the body is decoded and the session is started with
 * the reply's cookies before the callback runs. Unlike SSOHttpClient.postAsync, no LOADING status
 * is sent, and the callback is called on the same thread as the request.
 */
package com.welrafen.registration.network

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import wbmd.mobile.sso.shared.api.manager.ApiResponse
import wbmd.mobile.sso.shared.api.manager.ApiResponseStatus
import wbmd.mobile.sso.shared.api.manager.SSOHttpClient
import wbmd.mobile.sso.shared.api.model.login.LoginResponse
import wbmd.mobile.sso.shared.api.session.SessionManager
import wbmd.mobile.sso.shared.utils.JsonHelper
import java.io.IOException

/** The sign-in requests of the registration screens; a successful login starts the session. */
object RegApiManager {

    fun performLoginAsync(email: String, password: String, clientName: String, callback: (ApiResponse<LoginResponse>) -> Unit) =
        login("/sso/login", buildJsonObject {
            put("email", email)
            put("password", password)
            put("clientName", clientName)
        }.toString(), callback)

    /** Logs in a user of the older accounts by the email the app keeps. */
    fun performLoginWithEncryptedEmailAsync(email: String?, clientName: String, callback: (ApiResponse<LoginResponse>) -> Unit) =
        login("/sso/login/encrypted", buildJsonObject {
            // The email may be null; buildJsonObject's put then writes a JSON null rather than
            // leaving the field out.
            put("email", email)
            put("clientName", clientName)
        }.toString(), callback)

    private fun login(path: String, body: String, callback: (ApiResponse<LoginResponse>) -> Unit) {
        // The reply is declared outside the try so that both catches can hand whatever arrived to
        // errorMessage. It stays null when post itself threw, and the message then falls back to
        // the exception's text or "Request failed".
        var reply: SSOHttpClient.Reply? = null
        val result = try {
            reply = SSOHttpClient.post(path, body)
            // Only exactly 200 counts as success; a 201 or 204, for example, takes the ERROR
            // branch with the server's message.
            if (reply.code == 200) {
                // A SerializationException thrown while decoding goes to the second catch, so no
                // session is started for an unreadable body.
                val response = JsonHelper.safeDecodeString(LoginResponse.serializer(), reply.body)
                // The session starts before the callback runs, so a caller that reads
                // SessionManager inside the callback already sees the new session's values.
                SessionManager.startSession(response, reply.cookies)
                ApiResponse(ApiResponseStatus.SUCCESS, response)
            } else {
                ApiResponse(ApiResponseStatus.ERROR, message = SSOHttpClient.errorMessage(reply))
            }
        } catch (e: IOException) {
            // The type argument is spelled out because no data value is given from which T could
            // be inferred.
            ApiResponse<LoginResponse>(ApiResponseStatus.ERROR, message = SSOHttpClient.errorMessage(reply, e))
        } catch (e: SerializationException) {
            ApiResponse<LoginResponse>(ApiResponseStatus.ERROR, message = SSOHttpClient.errorMessage(reply))
        }
        // The callback runs on the thread that called login, not on the main thread.
        callback(result)
    }
}
