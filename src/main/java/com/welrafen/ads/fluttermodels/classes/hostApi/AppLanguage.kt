/*
 * Maps each app language to a fixed integer code, from ENGLISH 0 to SPANISH 4; ofRaw gives null
 * for any other code.
 */
package com.welrafen.ads.fluttermodels.classes.hostApi

enum class AppLanguage(val raw: Int) {
    ENGLISH(0),
    FRENCH(1),
    GERMAN(2),
    ITALIAN(3),
    SPANISH(4);

    companion object {
        fun ofRaw(raw: Int): AppLanguage? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
