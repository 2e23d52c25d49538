package wbmd.mobile.sso.shared.api.session

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import wbmd.mobile.sso.shared.api.manager.SSOHttpClient
import wbmd.mobile.sso.shared.api.model.Cookie
import wbmd.mobile.sso.shared.api.model.login.LoginResponse
import wbmd.mobile.sso.shared.api.model.login.Profile
import wbmd.mobile.sso.shared.utils.JsonHelper
import java.io.IOException

/**
 * The signed-in session: the tokens, the registration status and the profile that the sign-on
 * server returned, and its cookies. Empty when nobody is signed in.
 */
object SessionManager {
    private val values = HashMap<SessionKey, String>()
    private val cookies = LinkedHashMap<String, String>()

    @Synchronized
    fun get(key: SessionKey): String? = values[key]

    /** The profile of the session, or null when there is none. */
    fun getProfile(): Profile? = get(SessionKey.USER_PROFILE)?.let { Profile.fromJsonString(it) }

    @Synchronized
    fun getCookiesMap(): Map<String, String> = HashMap(cookies)

    @Synchronized
    fun getCookieByName(cookie: Cookie): String = cookies[cookie.name] ?: ""

    /** Keeps what a login or refresh returned. */
    @Synchronized
    fun startSession(response: LoginResponse, sessionCookies: Map<String, String>) {
        response.authToken?.let { values[SessionKey.AUTH_TOKEN] = it }
        response.accessToken?.let { values[SessionKey.ACCESS_TOKEN] = it }
        response.refreshToken?.let { values[SessionKey.REFRESH_TOKEN] = it }
        response.maskedGuid?.let { values[SessionKey.MASKED_GUID] = it }
        response.registrationStatus?.let { values[SessionKey.REGISTRATION_STATUS] = it }
        response.profile?.let { values[SessionKey.USER_PROFILE] = it.toJsonString() }
        cookies.putAll(sessionCookies)
    }

    @Synchronized
    fun clear() {
        values.clear()
        cookies.clear()
    }

    /** Asks the server for new tokens; the callback gets whether that worked. */
    fun refreshSession(client: String, clientName: String, callback: (Boolean) -> Unit) {
        val refreshToken = get(SessionKey.REFRESH_TOKEN)
        if (refreshToken == null) {
            callback(false)
            return
        }
        val body = buildJsonObject {
            put("refreshToken", refreshToken)
            put("client", client)
            put("clientName", clientName)
        }.toString()
        val success = try {
            val reply = SSOHttpClient.post("/sso/refresh", body)
            if (reply.code == 200) {
                startSession(JsonHelper.safeDecodeString(LoginResponse.serializer(), reply.body), reply.cookies)
                true
            } else {
                false
            }
        } catch (e: IOException) {
            false
        } catch (e: SerializationException) {
            false
        }
        callback(success)
    }

    /** Refreshes only a session that has no access token left; the callback runs either way. */
    fun refreshSessionIfRequired(client: String, clientName: String, callback: () -> Unit) {
        if (get(SessionKey.REFRESH_TOKEN) != null && get(SessionKey.ACCESS_TOKEN) == null) {
            refreshSession(client, clientName) { callback() }
        } else {
            callback()
        }
    }
}
