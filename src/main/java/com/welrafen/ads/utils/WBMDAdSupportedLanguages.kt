package com.welrafen.ads.utils

import java.util.Locale

/** The languages the ad labels are translated into. */
enum class WBMDAdSupportedLanguages(private val code: String) {
    English("en"), French("fr"), German("de"), Italian("it"), Spanish("es");

    fun toLocale(): Locale = Locale(code)
}
