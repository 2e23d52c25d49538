package com.beltenex.thirdpartysignon.applesso

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.UUID

/** Sign in with Apple through its web flow. */
class SignInWithAppleService {
    /**
     * One run of the web flow: the page to open, the address the flow sends its answer to, and
     * the state that the answer must carry back.
     */
    @Parcelize
    data class AuthenticationAttempt(
        val authenticationUri: String,
        val redirectUri: String,
        val state: String
    ) : Parcelable

    companion object {
        /** A new run of the web flow for the service's client id and redirect URI, with a fresh state. */
        fun newAttempt(clientId: String, redirectUri: String): AuthenticationAttempt {
            val state = UUID.randomUUID().toString()
            val uri = Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon()
                .appendQueryParameter("response_type", "code id_token")
                .appendQueryParameter("response_mode", "form_post")
                .appendQueryParameter("scope", "name email")
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("state", state)
                .build().toString()
            return AuthenticationAttempt(uri, redirectUri, state)
        }
    }
}
