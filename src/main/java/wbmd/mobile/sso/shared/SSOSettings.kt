package wbmd.mobile.sso.shared

import wbmd.mobile.sso.shared.environment.ApiEnvironment

/**
 * Where the sign-on requests go. Each environment has its base URL; a run on this machine points
 * them at a local server with setBaseUrl.
 */
object SSOSettings {
    private val baseUrls = mutableMapOf(
        ApiEnvironment.DEV01 to "https://sso-dev01.calculator.example",
        ApiEnvironment.QA01 to "https://sso-qa01.calculator.example",
        ApiEnvironment.PROD to "https://sso.calculator.example"
    )

    var apiEnvironment: ApiEnvironment = ApiEnvironment.PROD
        private set

    fun setApiEnvironment(environment: ApiEnvironment) {
        apiEnvironment = environment
    }

    fun setBaseUrl(environment: ApiEnvironment, url: String) {
        baseUrls[environment] = url.trimEnd('/')
    }

    val baseUrl: String
        get() = baseUrls.getValue(apiEnvironment)
}
