package wbmd.mobile.sso.shared.api.request

import kotlinx.serialization.builtins.ListSerializer
import wbmd.mobile.sso.shared.api.manager.ApiResponse
import wbmd.mobile.sso.shared.api.manager.SSOHttpClient
import wbmd.mobile.sso.shared.api.model.UpdateConsent.ConsentInfo
import wbmd.mobile.sso.shared.api.model.UpdateConsent.UpdateConsentResponse
import wbmd.mobile.sso.shared.utils.JsonHelper

/** Sends the user's consent choices to the sign-on server, off the main thread; the callback runs on the main thread. */
class UpdateConsentRequest {

    fun updateConsents(consents: List<ConsentInfo>, authToken: String, callback: (ApiResponse<UpdateConsentResponse>) -> Unit) {
        val body = JsonHelper.json.encodeToString(ListSerializer(ConsentInfo.serializer()), consents)
        SSOHttpClient.postAsync("/sso/consents", body, callback, authToken) { reply -> UpdateConsentResponse(data = reply.body) }
    }
}
