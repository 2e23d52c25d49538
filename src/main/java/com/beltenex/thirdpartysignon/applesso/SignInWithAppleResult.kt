package com.beltenex.thirdpartysignon.applesso

/** How the Sign in with Apple web flow ended, as the sign-in dialog hands it to its caller. */
sealed class SignInWithAppleResult {
    /** Signed in: the identity token, the authorization code, and the user's id, email and names. */
    data class Success(
        val idToken: String,
        val authorizationCode: String,
        val userId: String,
        val email: String,
        val firstName: String,
        val lastName: String
    ) : SignInWithAppleResult()

    data class Failure(val error: Throwable) : SignInWithAppleResult()

    data class NetworkFailure(val error: Throwable) : SignInWithAppleResult()

    object Cancel : SignInWithAppleResult()
}
