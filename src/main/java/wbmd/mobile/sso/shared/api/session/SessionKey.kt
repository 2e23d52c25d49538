package wbmd.mobile.sso.shared.api.session

/** What the signed-in session keeps. */
enum class SessionKey {
    AUTH_TOKEN, ACCESS_TOKEN, REFRESH_TOKEN, MASKED_GUID, REGISTRATION_STATUS, USER_PROFILE
}
