package wbmd.mobile.sso.shared.api.manager

import android.os.Handler
import android.os.Looper
import kotlinx.serialization.SerializationException
import wbmd.mobile.sso.shared.SSOSettings
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Posts JSON to the sign-on server of the current environment. */
internal object SSOHttpClient {

    class Reply(val code: Int, val body: String, val cookies: Map<String, String>)

    /** Posts the body to the path; an unreachable server throws IOException. */
    fun post(path: String, body: String, bearerToken: String? = null): Reply {
        val connection = URL(SSOSettings.baseUrl + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 10_000
            connection.readTimeout = 15_000
            connection.setRequestProperty("Content-Type", "application/json")
            bearerToken?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
            connection.outputStream.use { it.write(body.toByteArray()) }
            val code = connection.responseCode
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader()?.use { it.readText() } ?: ""
            // header names are case-insensitive
            val cookies = connection.headerFields.filterKeys { it.equals("Set-Cookie", ignoreCase = true) }.values.flatten()
                .map { it.substringBefore(';') }
                .filter { it.contains('=') }
                .associate { it.substringBefore('=').trim() to it.substringAfter('=').trim() }
            return Reply(code, text, cookies)
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Posts on a background thread and hands the decoded answer to the callback on the main thread:
     * LOADING first, then SUCCESS with decode's result for a 200, or ERROR with the message.
     */
    fun <T> postAsync(path: String, body: String, callback: (ApiResponse<T>) -> Unit, bearerToken: String? = null, decode: (Reply) -> T) {
        callback(ApiResponse(ApiResponseStatus.LOADING))
        Thread {
            var reply: Reply? = null
            val result = try {
                reply = post(path, body, bearerToken)
                if (reply.code == 200) ApiResponse(ApiResponseStatus.SUCCESS, decode(reply))
                else ApiResponse(ApiResponseStatus.ERROR, message = errorMessage(reply))
            } catch (e: IOException) {
                ApiResponse<T>(ApiResponseStatus.ERROR, message = errorMessage(reply, e))
            } catch (e: SerializationException) {
                ApiResponse<T>(ApiResponseStatus.ERROR, message = errorMessage(reply))
            }
            Handler(Looper.getMainLooper()).post { callback(result) }
        }.start()
    }

    /** The server's error message, or the exception's. */
    fun errorMessage(reply: Reply?, e: IOException? = null): String =
        reply?.body?.let { Regex("\"message\"\\s*:\\s*\"([^\"]*)\"").find(it)?.groupValues?.get(1) }
            ?: e?.message ?: "Request failed"
}
