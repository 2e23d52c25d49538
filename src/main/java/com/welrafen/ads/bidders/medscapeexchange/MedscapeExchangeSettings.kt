/*
 * Holds the exchange's server environment, production by default; Prod and Debug each return a new
 * instance, with Debug set to the development environment.
 */
package com.welrafen.ads.bidders.medscapeexchange

class MedscapeExchangeSettings {
    var serviceEnvironment = MedscapeExchangeServerUrl.PROD

    val Prod: MedscapeExchangeSettings
        get() {
            return MedscapeExchangeSettings()
        }

    val Debug: MedscapeExchangeSettings
        get() {
            val settings = MedscapeExchangeSettings()
            settings.serviceEnvironment = MedscapeExchangeServerUrl.DEV
            return settings
        }
}
