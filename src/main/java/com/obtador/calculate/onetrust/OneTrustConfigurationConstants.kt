/*
 * Fixed OneTrust settings: domain ids for each environment, the CDN host name without a scheme,
 * and the UI parameters file name.
 */
package com.obtador.calculate.onetrust

object OneTrustConfigurationConstants {
    const val ONE_TRUST_DOMAIN_ID = "ONETRUST_DOMAIN_ID_PLACEHOLDER"
    const val ONE_TRUST_DOMAIN_ID_TEST = "ONETRUST_DOMAIN_ID_PLACEHOLDER-test"
    const val ONE_TRUST_DOMAIN_ID_UNIVADIS = "ONETRUST_SECOND_DOMAIN_ID_PLACEHOLDER-test"
    const val ONE_TRUST_DOMAIN_URL = "cdn.cookielaw.org"
    const val ONE_TRUST_UX_CONFIGURATION_FILE = "ot_ui_params.json"
}
