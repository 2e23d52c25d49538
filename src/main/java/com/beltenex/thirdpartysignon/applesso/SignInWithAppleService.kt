package com.beltenex.thirdpartysignon.applesso

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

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
}
