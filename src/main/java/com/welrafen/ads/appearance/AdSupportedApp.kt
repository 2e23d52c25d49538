package com.welrafen.ads.appearance

import com.welrafen.ads.R

/**
 * Values of this type specify, for which app the manager should configure the default appearence
 */
enum class AdSupportedApp {
    Medscape,
    Univadis;

    /**
     * Expression when: a new app value won't compile until it is mapped to a style.
     */
    fun toTheme() = when (this) {
        Medscape -> R.style.medscape
        Univadis -> R.style.univadis
    }
}
