/*
 * Maps alignment strings to constants; lookup by string returns null when no constant matches.
 */
package com.welrafen.ads.utils.adstyle

enum class WBMDAdTextAlignment(val value: String) {

    TextStart("start"),
    TextCenter("center"),
    TextEnd("end");

    companion object {
        fun getByValue(value: String) = WBMDAdTextAlignment.values().firstOrNull { it.value == value }
    }
}
