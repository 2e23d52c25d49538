package wbmd.mobile.sso.shared.environment

/** The sign-on servers: development, QA and production. */
enum class ApiEnvironment {
    DEV01, QA01, PROD
}
