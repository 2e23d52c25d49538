package wbmd.mobile.sso.shared.api.model

/** The cookies that the sign-on server sets for the session. */
enum class Cookie {
    med_session
}
