package wbmd.mobile.sso.shared.api.request

import android.os.Handler
import android.os.Looper
import kotlinx.serialization.builtins.ListSerializer
import wbmd.mobile.sso.shared.api.manager.ApiResponse
import wbmd.mobile.sso.shared.api.manager.ApiResponseStatus
import wbmd.mobile.sso.shared.api.manager.SSOHttpClient
import wbmd.mobile.sso.shared.api.model.UpdateConsent.ConsentInfo
import wbmd.mobile.sso.shared.api.model.UpdateConsent.UpdateConsentResponse
import wbmd.mobile.sso.shared.utils.JsonHelper
import java.io.IOException

/** Sends the user's consent choices to the sign-on server, off the main thread; the callback runs on the main thread. */
class UpdateConsentRequest {

    fun updateConsents(consents: List<ConsentInfo>, authToken: String, callback: (ApiResponse<UpdateConsentResponse>) -> Unit) {
        val body = JsonHelper.json.encodeToString(ListSerializer(ConsentInfo.serializer()), consents)
        Thread {
            var reply: SSOHttpClient.Reply? = null
            val result = try {
                reply = SSOHttpClient.post("/sso/consents", body, authToken)
                if (reply.code == 200) ApiResponse(ApiResponseStatus.SUCCESS, UpdateConsentResponse(data = reply.body))
                else ApiResponse(ApiResponseStatus.ERROR, message = SSOHttpClient.errorMessage(reply))
            } catch (e: IOException) {
                ApiResponse<UpdateConsentResponse>(ApiResponseStatus.ERROR, message = SSOHttpClient.errorMessage(reply, e))
            }
            Handler(Looper.getMainLooper()).post { callback(result) }
        }.start()
    }
}
