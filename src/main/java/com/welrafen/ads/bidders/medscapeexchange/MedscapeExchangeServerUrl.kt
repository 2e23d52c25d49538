package com.welrafen.ads.bidders.medscapeexchange

/**
 * env is the base URL the manager passes to MedscapeExchangeApi.create for the chosen environment.
 */
enum class MedscapeExchangeServerUrl(val env: String) {
    PROD("https://serving.bidhub.example"),
    DEV("https://stable-dev.bidhub.example")
}
