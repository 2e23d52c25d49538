/*
 * Chooses which Precision server the API requests go to. PROD is the default.
 */
package com.welrafen.ads.formulary

/**
 * A debug setting for the API requests
 */
class PrecisionApiSettings {
    var serviceEnvironment: PrecisionServerUrl = PrecisionServerUrl.PROD

    /**
     * prod and debug each return a new instance and leave this one unchanged. debug chooses
     * STAGING.
     */
    val prod: PrecisionApiSettings
        get() {
            val settings = PrecisionApiSettings()
            settings.serviceEnvironment = PrecisionServerUrl.PROD
            return settings
        }

    val debug: PrecisionApiSettings
        get() {
            val settings = PrecisionApiSettings()
            settings.serviceEnvironment = PrecisionServerUrl.STAGING
            return settings
        }
}
