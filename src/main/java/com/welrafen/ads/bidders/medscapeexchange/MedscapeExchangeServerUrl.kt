package com.welrafen.ads.bidders.medscapeexchange

/**
 * env is the base URL the manager passes to MedscapeExchangeApi.create for the chosen environment;
 * a run may point it elsewhere (the tests point it at the stand-in back end).
 */
enum class MedscapeExchangeServerUrl(var env: String) {
    PROD("https://serving.bidhub.example"),
    DEV("https://stable-dev.bidhub.example")
}
