/*
 * Lists the supported apps, each tied to a fixed integer code; ofRaw returns null for an unknown
 * code.
 */
package com.welrafen.ads.fluttermodels.classes.hostApi

enum class AdSupportedAppName(val raw: Int) {
    MEDSCAPE(0),
    UNIVADIS(1);

    companion object {
        fun ofRaw(raw: Int): AdSupportedAppName? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
