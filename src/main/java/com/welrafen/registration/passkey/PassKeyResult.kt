package com.welrafen.registration.passkey

import wbmd.mobile.sso.shared.api.model.login.LoginResponse

/** What passkey creation or sign-in hands its caller. */
sealed class PassKeyResult {
    object Loading : PassKeyResult()
    data class Success(val data: LoginResponse?) : PassKeyResult()
    data class Failure(val code: Int?, val message: String) : PassKeyResult()
}
