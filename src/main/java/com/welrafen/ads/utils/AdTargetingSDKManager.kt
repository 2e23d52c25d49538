package com.welrafen.ads.utils

/**
 * Whether the user's consent allows targeted ads; the app's consent helper sets it and ad rows
 * in lists load only while it is on.
 */
object AdTargetingSDKManager {
    private var adTargetingEnabled = false

    fun isAdTargetingEnabled() = adTargetingEnabled

    fun setAdTargetingEnabled(enabled: Boolean) {
        adTargetingEnabled = enabled
    }
}
